/*
 * Routes tethering-service callbacks to one of three owners chosen by kind, so one listener class
 * serves the home screen, the service client and the address settings screen. For kind 0 most
 * callbacks become a call to HomeViewModel.updateState with a ServiceStatus and a TetherMode.
 * After that call, recoverable connect, reconnect and disconnect failures replace the status text
 * with an interruption message. Kind 1 only reacts to server loss events by calling onServiceLost
 * on its client, and kind 2 only reacts to connect failures when addressing is manual. The owner
 * is cast on each call, so the kind and the owner's type must agree when the listener is built.
 */
package app.service;

import com.prisaren.tether.fragments.home.HomeViewModel;
import com.prisaren.tether.R;

import android.app.Application;

import kotlin.NoWhenBranchMatchedException;

import client.ServiceClient;
import com.prisaren.tether.service.AppServiceInfo;
import app.ipaddress.IpAddressViewModel;
import errors.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import state.ServiceStatus;
import app.model.IpMode;
import app.model.TetherMode;

import java.util.List;

public final class ServiceStateListener extends AppServiceListener {
    // 0: owner is a HomeViewModel, 1: a ServiceClient, 2: an IpAddressViewModel
    public final int kind;
    /**
     * Stored untyped and cast in each callback according to kind. If the owner has another type
     * than its kind expects, the first callback that kind handles fails with ClassCastException. A
     * kind outside 0 to 2 makes every callback do nothing.
     */
    public final Object owner;

    /**
     * Keeps both values as given, with no check that they match; HomeViewModel builds its own
     * instance as new ServiceStateListener(0, this).
     */
    public ServiceStateListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(AppServiceManager service) {
        // Like every other reference check here, this rejects a null argument with an exception
        // before any state changes.
        Intrinsics.checkNotNullParameter(service, "service");
        if (this.kind == 0) {
            // Only kind 0 uses the service's snapshot; if getServiceInfo returns null, the home
            // screen keeps whatever state it already shows.
            AppServiceInfo appServiceInfo = service.getServiceInfo();
            if (appServiceInfo != null) {
                ServiceStatus status = appServiceInfo.status;
                // The listed ordinals and the call after the switch pass the same status and mode,
                // so every status the service reports reaches updateState unchanged.
                switch (status.ordinal()) {
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                        HomeViewModel.updateState((HomeViewModel) this.owner, status, appServiceInfo.tetherMode);
                        return;
                }
                HomeViewModel.updateState((HomeViewModel) this.owner, status, appServiceInfo.tetherMode);
            }
        }
    }

    @Override
    public final void onServerFatalError(ErrorInfo err) {
        Intrinsics.checkNotNullParameter(err, "err");
        // The error itself is not read. Kind 0 resets the home screen to UNPLUGGED with
        // TetherMode.UNKNOWN, kind 1 tells its client the service is gone, and kind 2 ignores the
        // event.
        switch (this.kind) {
            case 0:
                HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.UNPLUGGED, TetherMode.UNKNOWN);
                break;
            case 1:
                ((ServiceClient) this.owner).onServiceLost();
                break;
        }
    }

    @Override
    public final void onReconnect(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Progress callbacks like this one reach only kind 0 and forward the mode the service
        // reported, so the mode is on hand whenever the status is one whose text depends on it.
        if (this.kind == 0) {
            HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.RECONNECTING, mode);
        }
    }

    @Override
    public final void onConnect(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        if (this.kind == 0) {
            HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.CONNECTING, mode);
        }
    }

    @Override
    public final void onDisconnected(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        if (this.kind == 0) {
            HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.DISCONNECTED, mode);
        }
    }

    @Override
    public final void onDisconnect(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        if (this.kind == 0) {
            HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.DISCONNECTING, mode);
        }
    }

    @Override
    public final void onAuthorized(TetherMode mode, List purchases) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        // The purchases list is checked for null but not otherwise read. Authorization, not
        // onConnect, moves the home screen to CONNECTED; onConnect only reports CONNECTING.
        if (this.kind == 0) {
            HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.CONNECTED, mode);
        }
    }

    @Override
    public final void onAuthorizeFailed(TetherMode mode, List purchases, ErrorInfo err) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        Intrinsics.checkNotNullParameter(err, "err");
        // A failed authorization ends in DISCONNECTED with the reported mode, without the
        // interruption message that recoverable connect, reconnect and disconnect failures show.
        if (this.kind == 0) {
            HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.DISCONNECTED, mode);
        }
    }

    @Override
    public final void onReconnected(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Reaching CONNECTED after a reconnect sets the same status as a first authorization, so
        // the screen shows the two the same way.
        if (this.kind == 0) {
            HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.CONNECTED, mode);
        }
    }

    @Override
    public final void onPlugged() {
        // Only kind 0 reacts here. The ServiceClient owner of kind 1 gets no call when a device is plugged in (onPlugged).
        if (this.kind == 0) {
            HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.PLUGGED, TetherMode.UNKNOWN);
        }
    }

    @Override
    public final void onServerNotResponding() {
        // Handled the same way as onServerFatalError. onServerStarted, onServerClosed, onStopped and
        // onServerStopped follow the same pattern.
        switch (this.kind) {
            case 0:
                HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.UNPLUGGED, TetherMode.UNKNOWN);
                break;
            case 1:
                ((ServiceClient) this.owner).onServiceLost();
                break;
        }
    }

    @Override
    public final void onServerStarted() {
        switch (this.kind) {
            case 0:
                HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.UNPLUGGED, TetherMode.UNKNOWN);
                break;
            case 1:
                ((ServiceClient) this.owner).onServiceLost();
                break;
        }
    }

    @Override
    public final void onServerClosed() {
        switch (this.kind) {
            case 0:
                HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.UNPLUGGED, TetherMode.UNKNOWN);
                break;
            case 1:
                ((ServiceClient) this.owner).onServiceLost();
                break;
        }
    }

    @Override
    public final void onStopped() {
        switch (this.kind) {
            case 0:
                HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.UNPLUGGED, TetherMode.UNKNOWN);
                break;
            case 1:
                ((ServiceClient) this.owner).onServiceLost();
                break;
        }
    }

    @Override
    public final void onServerStopped() {
        switch (this.kind) {
            case 0:
                HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.UNPLUGGED, TetherMode.UNKNOWN);
                break;
            case 1:
                ((ServiceClient) this.owner).onServiceLost();
                break;
        }
    }

    @Override
    public final void onReconnectFailed(TetherMode mode, ErrorInfo err) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(err, "err");
        // The reported mode is dropped, since both outcomes pass TetherMode.UNKNOWN. A recoverable
        // error resets to UNPLUGGED and then replaces the status text; any other error leaves the
        // plain DISCONNECTED state.
        if (this.kind == 0) {
            if (err.isRecoverable()) {
                Application application = ((HomeViewModel) this.owner).application;
                // updateState overwrites status in every branch, so the interrupted message has to
                // be set after it. Setting the message first would lose it to this reset.
                HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.UNPLUGGED, TetherMode.UNKNOWN);
                ((HomeViewModel) this.owner).status.set(application.getString(R.string.status_connection_interrupted));
            } else {
                HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.DISCONNECTED, TetherMode.UNKNOWN);
            }
        }
    }

    @Override
    public final void onDisconnectFailed(TetherMode mode, ErrorInfo err) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(err, "err");
        if (this.kind == 0) {
            // Same handling as onReconnectFailed, including the order of the reset and the status
            // message.
            if (err.isRecoverable()) {
                Application application = ((HomeViewModel) this.owner).application;
                HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.UNPLUGGED, TetherMode.UNKNOWN);
                ((HomeViewModel) this.owner).status.set(application.getString(R.string.status_connection_interrupted));
            } else {
                HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.DISCONNECTED, TetherMode.UNKNOWN);
            }
        }
    }

    @Override
    public final void onConnectFailed(TetherMode mode, ErrorInfo err) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(err, "err");
        // Kind 0 is handled like onReconnectFailed, kind 2 shows address errors, and kind 1 ignores the
        // failure.
        switch (this.kind) {
            case 0:
                if (err.isRecoverable()) {
                    Application application = ((HomeViewModel) this.owner).application;
                    // Same order as in onReconnectFailed: reset first, then the interrupted
                    // message.
                    HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.UNPLUGGED, TetherMode.UNKNOWN);
                    ((HomeViewModel) this.owner).status.set(application.getString(R.string.status_connection_interrupted));
                } else {
                    HomeViewModel.updateState((HomeViewModel) this.owner, ServiceStatus.DISCONNECTED, TetherMode.UNKNOWN);
                }
                break;
            case 2: {
                IpAddressViewModel viewModel = (IpAddressViewModel) this.owner;
                // Only manual address settings show the failure reason
                if (viewModel.mode == IpMode.MANUAL) {
                    // Ordinals 0 and 1 of ipVersion pick the ipv4 and ipv6 invalid-address
                    // strings. Any other ordinal throws NoWhenBranchMatchedException out of this
                    // callback.
                    int addressType = viewModel.ipVersion.ordinal();
                    androidx.databinding.ObservableField errorText = viewModel.errorMessage;
                    ErrorCode code = err.errorType;
                    if (addressType == 0) {
                        // Only ErrorCode ordinals 94, 96 and 98 set a message here. For any other
                        // code the field keeps the text it held before.
                        switch (code.ordinal()) {
                            case 94:
                                errorText.set(viewModel.getResourceString(R.string.error_invalid_ipv4_address));
                                break;
                            case 96:
                                errorText.set(viewModel.getResourceString(R.string.error_address_not_in_network));
                                break;
                            case 98:
                                errorText.set(viewModel.getResourceString(R.string.error_address_unavailable));
                                break;
                        }
                    } else if (addressType == 1) {
                        // The second address type checks ordinals 95, 97 and 99. It shares the
                        // not-in-network and unavailable strings with the first type and has only
                        // its own invalid-address text.
                        switch (code.ordinal()) {
                            case 95:
                                errorText.set(viewModel.getResourceString(R.string.error_invalid_ipv6_address));
                                break;
                            case 97:
                                errorText.set(viewModel.getResourceString(R.string.error_address_not_in_network));
                                break;
                            case 99:
                                errorText.set(viewModel.getResourceString(R.string.error_address_unavailable));
                                break;
                        }
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                break;
            }
        }
    }
}

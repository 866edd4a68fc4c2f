/*
 * Holds the home screen's bound state and turns service status reports into it. updateState is the
 * one mapping from a ServiceStatus and TetherMode to five fields: connected, title, subtitle,
 * status and inProgress. It rewrites all five on each call. The kind 0 ServiceStateListener made
 * in the constructor calls it from service callbacks. connect and disconnect only send requests to
 * the AppServiceManager and do not touch the fields themselves.
 */
package com.prisaren.tether.fragments.home;

import app.service.ServiceStateListener;
import com.prisaren.tether.R;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.service.IAppService;
import app.service.AppServiceManager;
import kotlin.jvm.internal.Intrinsics;
import state.ServiceStatus;
import app.model.TetherMode;
import com.prisaren.tether.service.AppServiceInfo;

/**
 * The home screen's view model (HomeFragment, layout fragment_home).
 * Holds the home screen's bound state. Its own listener of kind 0 changes that state only
 * through updateState.
 */
public final class HomeViewModel extends ViewModel {
    public final Application application;
    public final AppServiceManager serviceManager;
    public final ServiceStateListener connectionListener;
    /**
     * True only after the ordinal 3 branch of updateState; the constructor and every other branch
     * set it false.
     */
    public final MutableLiveData inProgress;
    /**
     * Set true by ordinals 1, 7 and 3 in updateState, so it can be true while the subtitle still
     * reads state_disconnected.
     */
    public final androidx.databinding.ObservableBoolean connected;
    public final androidx.databinding.ObservableField title;
    public final androidx.databinding.ObservableField subtitle;
    public final androidx.databinding.ObservableField status;
    /** Whether the toolbar shows the network info item: the same LiveData as inProgress (true while tethering). */
    public final MutableLiveData networkButtonVisible;
    /** The service's info while tethering, set by the home screen; what the network screen shows. */
    public final MutableLiveData<AppServiceInfo> serviceInfo = new MutableLiveData<>();

    public HomeViewModel(final Application app, final AppServiceManager serviceMgr) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(serviceMgr, "serviceMgr");
        // These starting values equal what updateState's default branch sets, so a fresh model
        // looks the same as one reset with an unlisted status.
        this.inProgress = new MutableLiveData(false);
        // Both fields hold one object, so every setValue on inProgress in updateState also reaches
        // observers of networkButtonVisible.
        this.networkButtonVisible = this.inProgress;
        this.connected = new androidx.databinding.ObservableBoolean(false);
        this.title = new androidx.databinding.ObservableField(app.getString(R.string.action_connect));
        this.subtitle = new androidx.databinding.ObservableField(app.getString(R.string.state_disconnected));
        this.status = new androidx.databinding.ObservableField(app.getString(R.string.status_plug_in_cable));
        // Passing this gives the listener the model it updates; the listener reads application and
        // the bound fields only when a callback arrives.
        this.connectionListener = new ServiceStateListener(0, this);
        this.application = app;
        this.serviceManager = serviceMgr;
    }

    /**
     * Each branch sets all five fields, so the result depends only on the two arguments and never
     * on earlier state. Example: ordinal 3 with a TetherMode of ordinal 1 gives connected true,
     * title action_disconnect, inProgress true, subtitle state_connected and status
     * status_using_computer_connection. tetherMode is read only in the ordinal 3 branch, so
     * passing TetherMode.UNKNOWN with other statuses changes nothing.
     */
    public static final void updateState(final HomeViewModel homeViewModel, final ServiceStatus serviceStatus, final TetherMode tetherMode) {
        switch (serviceStatus.ordinal()) {
            default: {
                homeViewModel.connected.set(false);
                homeViewModel.title.set(homeViewModel.application.getString(R.string.action_connect));
                homeViewModel.inProgress.setValue(false);
                homeViewModel.subtitle.set(homeViewModel.application.getString(R.string.state_disconnected));
                homeViewModel.status.set(homeViewModel.application.getString(R.string.status_plug_in_cable));
                break;
            }
            // Ordinals 1 and 7 show status_ready with connected true, while title and subtitle
            // keep the disconnected wording.
            case 1:
            case 7: {
                homeViewModel.connected.set(true);
                homeViewModel.title.set(homeViewModel.application.getString(R.string.action_connect));
                homeViewModel.inProgress.setValue(false);
                homeViewModel.subtitle.set(homeViewModel.application.getString(R.string.state_disconnected));
                homeViewModel.status.set(homeViewModel.application.getString(R.string.status_ready));
                break;
            }
            // Ordinals 8 and 6 differ only in subtitle; both show the disconnect title with
            // connected false and the please-wait status.
            case 8: {
                homeViewModel.connected.set(false);
                homeViewModel.title.set(homeViewModel.application.getString(R.string.action_disconnect));
                homeViewModel.inProgress.setValue(false);
                homeViewModel.subtitle.set(homeViewModel.application.getString(R.string.state_disconnecting));
                homeViewModel.status.set(homeViewModel.application.getString(R.string.status_please_wait));
                break;
            }
            case 3: {
                homeViewModel.connected.set(true);
                homeViewModel.title.set(homeViewModel.application.getString(R.string.action_disconnect));
                homeViewModel.inProgress.setValue(true);
                homeViewModel.subtitle.set(homeViewModel.application.getString(R.string.state_connected));
                // TetherMode ordinals 0 and 1 have their own texts; any higher ordinal falls to
                // status_tethering.
                switch (tetherMode.ordinal()) {
                    case 0: {
                        homeViewModel.status.set(homeViewModel.application.getString(R.string.status_sharing_phone_connection));
                        break;
                    }
                    case 1: {
                        homeViewModel.status.set(homeViewModel.application.getString(R.string.status_using_computer_connection));
                        break;
                    }
                    default: {
                        homeViewModel.status.set(homeViewModel.application.getString(R.string.status_tethering));
                        break;
                    }
                }
                break;
            }
            // Ordinals 4 and 5 share the connecting wording, and the title stays action_connect.
            case 4:
            case 5: {
                homeViewModel.connected.set(false);
                homeViewModel.title.set(homeViewModel.application.getString(R.string.action_connect));
                homeViewModel.inProgress.setValue(false);
                homeViewModel.subtitle.set(homeViewModel.application.getString(R.string.state_connecting));
                homeViewModel.status.set(homeViewModel.application.getString(R.string.status_please_wait));
                break;
            }
            case 6: {
                homeViewModel.connected.set(false);
                homeViewModel.title.set(homeViewModel.application.getString(R.string.action_disconnect));
                homeViewModel.inProgress.setValue(false);
                homeViewModel.subtitle.set(homeViewModel.application.getString(R.string.state_reconnecting));
                homeViewModel.status.set(homeViewModel.application.getString(R.string.status_please_wait));
                break;
            }
            // Ordinal 9 shows the startup text. Any ordinal not listed, 0 and 2 included, falls to
            // the default reset.
            case 9: {
                homeViewModel.connected.set(false);
                homeViewModel.title.set(homeViewModel.application.getString(R.string.action_connect));
                homeViewModel.inProgress.setValue(false);
                homeViewModel.subtitle.set(homeViewModel.application.getString(R.string.state_initializing));
                homeViewModel.status.set(homeViewModel.application.getString(R.string.status_starting));
                break;
            }
        }
    }

    /**
     * Sends the request only when remoteService is set. With no service bound the call is dropped
     * silently, and an exception from the remote call is logged under the AppServiceManager tag
     * instead of being thrown. No bound field changes here.
     */
    public final void connect(final TetherMode tetherMode) {
        final AppServiceManager serviceManager = this.serviceManager;
        serviceManager.getClass();
        try {
            final IAppService service = serviceManager.remoteService;
            if (service != null) {
                service.connect(tetherMode);
            }
        }
        catch (Exception ex) {
            final StringBuilder sb = new StringBuilder();
            sb.append("connect failed: ");
            sb.append(ex);
            Log.e("AppServiceManager", sb.toString());
        }
    }

    /** Stops tethering; like connect, a missing service drops the request and a failure is logged. */
    public final void disconnect() {
        this.serviceManager.stop();
    }
}

/*
 * Reacts to callbacks from the app service by updating MainActivity's wait dialog, error dialogs,
 * drawer icon and navigation. Each callback that starts an operation goes through showWaitDialog,
 * and each callback that ends one dismisses whatever loadingDialog last pointed to.
 * onServiceConnected stores the AppServiceManager, which onAuthorized later reads, and rebuilds
 * the dialog and icon state from the manager's current status when the listener binds. Strings
 * come from the activity through resolveString, which fails rather than returning null.
 */
package com.prisaren.tether.activities.main.helpers;

import app.launcher.ServiceClock;
import app.launcher.SettingsResultListener;
import app.launcher.RatePromptJob;
import com.prisaren.tether.R;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.model.TetherMode;

import app.purchase.PurchaseUtils;

import app.service.AppServiceListener;
import app.service.AppServiceManager;
import app.service.ErrorInfo;
import errors.ErrorCode;

import com.prisaren.tether.activities.main.MainActivity;

import java.util.List;

import ui.dialog.ErrorDialogFragment;
import ui.dialog.WaitDialogFragment;

/**
 * Turns service callbacks into UI on MainActivity. While an operation runs, a wait dialog shows
 * and the drawer icon state is false. When the operation ends, the dialog is dismissed and the
 * state is true, with an error dialog on failure.
 */
public final class MainServiceListener extends AppServiceListener {
    /**
     * Every dialog, icon change, navigation and string lookup goes through this activity, so
     * callbacks act on the activity given to the constructor.
     */
    public final MainActivity activity;
    /**
     * Tracks only the most recent wait dialog, found or created by showWaitDialog. It is null
     * until the first one.
     */
    public WaitDialogFragment loadingDialog;
    /**
     * Set in onServiceConnected; onAuthorized throws if it runs before that.
     */
    public AppServiceManager serviceManager;

    public MainServiceListener(MainActivity mainActivity) {
        // The parameter name "activity" appears in the exception when a null is passed, so
        // construction fails before any callback can run.
        Intrinsics.checkNotNullParameter(mainActivity, "activity");
        this.activity = mainActivity;
    }

    @Override // app.service.AppServiceListener
    public final void onAuthorizeFailed(TetherMode tetherMode, List list, ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        Intrinsics.checkNotNullParameter(list, "purchases");
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        // The field is read once into a local. It is null until showWaitDialog first runs, and it
        // is never cleared, so later callbacks dismiss the same dialog again.
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        MainActivity mainActivity = this.activity;
        mainActivity.setDrawerIconState(true);
        String title = resolveString(R.string.error_title_authorization);
        // Failure callbacks pair a title specific to the callback with the ErrorInfo.
        // onServiceError and onServerFatalError pass the ErrorInfo alone.
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(title, errorInfo);
        // The error dialog is shown only after the wait dialog is dismissed and the icon is
        // enabled, so the error is not left behind a waiting screen.
        mainActivity.showDialog(errorDialogFragment);
    }

    @Override // app.service.AppServiceListener
    public final void onAuthorized(TetherMode tetherMode, List list) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        Intrinsics.checkNotNullParameter(list, "purchases");
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        MainActivity mainActivity = this.activity;
        mainActivity.setDrawerIconState(true);
        AppServiceManager serviceManager = this.serviceManager;
        if (serviceManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceManager");
            throw null;
        }
        // The mode is taken from the manager, not from the tetherMode parameter, which is only
        // null-checked.
        TetherMode mode = serviceManager.getTetherMode();
        AppServiceManager appServiceManager2 = this.serviceManager;
        if (appServiceManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceManager");
            throw null;
        }
        // A fresh ServiceClock is built around the manager for each authorization and is passed
        // with a kind-0 SettingsResultListener bound to this listener.
        ServiceClock callback = new ServiceClock(appServiceManager2);
        // When showTrialStatus returns false, RatePromptJob is launched on the activity
        // instead.
        if (!PurchaseUtils.showTrialStatus(mainActivity, mode, list, callback, new SettingsResultListener(0, this))) {
            // Passing the activity as the scope ties the job to the activity's coroutine scope,
            // with no extra context and the default start.
            BuildersKt.launch(mainActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RatePromptJob(this, null));
        }
    }

    @Override // app.service.AppServiceListener
    public final void onConnect(TetherMode tetherMode) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        String message = resolveString(R.string.state_connecting);
        showWaitDialog(message);
        // The icon is disabled even when showWaitDialog skips showing a dialog.
        this.activity.setDrawerIconState(false);
    }

    @Override // app.service.AppServiceListener
    public final void onConnectFailed(TetherMode tetherMode, ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        MainActivity mainActivity = this.activity;
        mainActivity.setDrawerIconState(true);
        String title = resolveString(R.string.error_title_connect_failed);
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(title, errorInfo);
        mainActivity.showDialog(errorDialogFragment);
    }

    /**
     * Reconnected disables the drawer icon but shows no wait dialog.
     */
    @Override // app.service.AppServiceListener
    public final void onReconnected(TetherMode tetherMode) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        this.activity.setDrawerIconState(false);
    }

    @Override // app.service.AppServiceListener
    public final void onDisconnect(TetherMode tetherMode) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        String message = resolveString(R.string.state_disconnecting);
        showWaitDialog(message);
        this.activity.setDrawerIconState(false);
    }

    @Override // app.service.AppServiceListener
    public final void onDisconnectFailed(TetherMode tetherMode, ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        MainActivity mainActivity = this.activity;
        mainActivity.setDrawerIconState(true);
        String title = resolveString(R.string.error_title_disconnect_failed);
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(title, errorInfo);
        mainActivity.showDialog(errorDialogFragment);
    }

    @Override // app.service.AppServiceListener
    public final void onConnected(TetherMode tetherMode) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        this.activity.setDrawerIconState(true);
    }

    @Override // app.service.AppServiceListener
    public final void onServiceError(ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        MainActivity mainActivity = this.activity;
        mainActivity.setDrawerIconState(true);
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(errorInfo);
        mainActivity.showDialog(errorDialogFragment);
    }

    @Override // app.service.AppServiceListener
    public final void onPlugged() {
        MainActivity mainActivity = this.activity;
        int id = R.id.home_fragment;
        mainActivity.navigateTo(id, false);
        mainActivity.setDrawerIconState(true);
    }

    @Override // app.service.AppServiceListener
    public final void onReconnect(TetherMode tetherMode) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        String message = resolveString(R.string.state_reconnecting);
        showWaitDialog(message);
        this.activity.setDrawerIconState(false);
    }

    @Override // app.service.AppServiceListener
    public final void onReconnectFailed(TetherMode tetherMode, ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        MainActivity mainActivity = this.activity;
        mainActivity.setDrawerIconState(true);
        String title = resolveString(R.string.error_title_reconnect_failed);
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(title, errorInfo);
        mainActivity.showDialog(errorDialogFragment);
    }

    @Override // app.service.AppServiceListener
    public final void onDisconnected(TetherMode tetherMode) {
        Intrinsics.checkNotNullParameter(tetherMode, "mode");
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        this.activity.setDrawerIconState(true);
    }

    /**
     * Like onConnected, onDisconnected, onStopped and onServerStarted, this ends an operation without
     * an error dialog.
     */
    @Override // app.service.AppServiceListener
    public final void onServerStopped() {
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        this.activity.setDrawerIconState(true);
    }

    @Override // app.service.AppServiceListener
    public final void onServerFatalError(ErrorInfo errorInfo) {
        Intrinsics.checkNotNullParameter(errorInfo, "err");
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        MainActivity mainActivity = this.activity;
        mainActivity.setDrawerIconState(true);
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(errorInfo);
        mainActivity.showDialog(errorDialogFragment);
    }

    @Override // app.service.AppServiceListener
    public final void onServerNotResponding() {
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        MainActivity mainActivity = this.activity;
        mainActivity.setDrawerIconState(true);
        
        // Builds its own ErrorInfo, since this callback receives none.
        ErrorInfo errorInfo = new ErrorInfo(ErrorCode.SERVER_NOT_RESPONDING);
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(errorInfo);
        mainActivity.showDialog(errorDialogFragment);
    }

    @Override // app.service.AppServiceListener
    public final void onServiceConnected(AppServiceManager appServiceManager) {
        Intrinsics.checkNotNullParameter(appServiceManager, "service");
        this.serviceManager = appServiceManager;
        // The first status read decides only the dialog. For example, ordinal 6 shows the
        // reconnecting message, while ordinal 5 falls to the dismiss branch even though the icon
        // is later disabled for it.
        int status = appServiceManager.getStatus().ordinal();
        // Ordinals 4, 6 and 8 show the wait dialog with the same messages as onConnect,
        // onReconnect and onDisconnect. Every other status dismisses any dialog.
        if (status != 4) {
            if (status != 6) {
                if (status != 8) {
                    WaitDialogFragment waitDialogFragment = this.loadingDialog;
                    if (waitDialogFragment != null) {
                        waitDialogFragment.dismissSafely();
                    }
                } else {
                    String message = resolveString(R.string.state_disconnecting);
                    showWaitDialog(message);
                }
            } else {
                String message = resolveString(R.string.state_reconnecting);
                showWaitDialog(message);
            }
        } else {
            String message = resolveString(R.string.state_connecting);
            showWaitDialog(message);
        }
        MainActivity mainActivity = this.activity;
        // onActivityResumed is forwarded only when the activity has already reached RESUMED. A
        // listener that binds after the resume still informs the manager, and one that binds
        // earlier does not.
        if (mainActivity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            appServiceManager.onActivityResumed();
        }
        // The status is read again after onActivityResumed, so the icon follows the status as it
        // stands after that call. Ordinal 5 disables the icon without a wait dialog, and ordinals
        // above 9 leave the icon unchanged.
        int ordinal = appServiceManager.getStatus().ordinal();
        // Example: a status of 7 after the resume call enables the icon and returns here, even if
        // the first read showed a wait dialog.
        if (ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 7 || ordinal == 9) {
            mainActivity.setDrawerIconState(true);
            return;
        }
        // Ordinals 4, 5, 6 and 8 disable the icon. Ordinals 9 and below not covered above do not
        // exist, so default handles only values above 9.
        switch (ordinal) {
            case 4:
            case 5:
            case 6:
            case 8:
                mainActivity.setDrawerIconState(false);
                return;
            default:
                return;
        }
    }

    @Override // app.service.AppServiceListener
    public final void onServerClosed() {
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        MainActivity mainActivity = this.activity;
        mainActivity.setDrawerIconState(true);
        String title = resolveString(R.string.error_title);
        String message = resolveString(R.string.error_connection_closed);
        // Both texts come from string resources; no ErrorInfo is attached.
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(title, message, null);
        mainActivity.showDialog(errorDialogFragment);
    }

    @Override // app.service.AppServiceListener
    public final void onStopped() {
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        this.activity.setDrawerIconState(true);
    }

    @Override // app.service.AppServiceListener
    public final void onServerStarted() {
        WaitDialogFragment waitDialogFragment = this.loadingDialog;
        if (waitDialogFragment != null) {
            waitDialogFragment.dismissSafely();
        }
        this.activity.setDrawerIconState(true);
    }

    /**
     * Every resource id used by this listener passes through here. A missing resource surfaces as
     * an exception from getString, not as an empty string.
     */
    public final String resolveString(int id) {
        MainActivity mainActivity = this.activity;
        String string = mainActivity.getString(id);
        // Fails fast if getString returns null.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Callers enable or disable the icon themselves; this method only manages the dialog and the
     * loadingDialog reference.
     */
    public final void showWaitDialog(String message) {
        MainActivity mainActivity = this.activity;
        // No wait dialog is shown while subscriptions contains "HomeFragment".
        if (mainActivity.subscriptions.contains("HomeFragment")) {
            return;
        }
        String tag = "WaitDialog";
        // An existing "WaitDialog" fragment is reused so dialogs never stack. It keeps its old
        // message, and the new one is ignored.
        Fragment existing = mainActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (existing != null) {
            // The cast assumes that any fragment tagged "WaitDialog" is a WaitDialogFragment;
            // another type under that tag would throw ClassCastException.
            this.loadingDialog = (WaitDialogFragment) existing;
        }
        if (existing == null) {
            int duration = 1500;
            // The duration of 1500 and the final 2 are passed unchanged to the WaitDialogFragment
            // constructor.
            WaitDialogFragment waitDialogFragment = new WaitDialogFragment(message, duration, 2);
            // The reference is stored before showDialog, so a dismissal that arrives during
            // showing still reaches this dialog.
            this.loadingDialog = waitDialogFragment;
            mainActivity.showDialog(waitDialogFragment);
        }
    }
}

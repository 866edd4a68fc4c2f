package app.service;

import util.BindingAdapters;

import app.model.TetherMode;

import java.util.List;

/**
 * Receives service events. Each callback is invoked from its own coroutine launched by the
 * callback stub. onModeChanged and onErrorReceived are optional, and by default only check their
 * argument.
 */
public abstract class AppServiceListener {
    public abstract void onPurchasesFailed(TetherMode tetherMode, List list, ErrorInfo errorInfo);

    public abstract void onPurchasesUpdated(TetherMode tetherMode, List list);

    public abstract void onModeStarted(TetherMode tetherMode);

    public abstract void onModeFailed(TetherMode tetherMode, ErrorInfo errorInfo);

    public abstract void onModeStopped(TetherMode tetherMode);

    public abstract void onModeRecovered(TetherMode tetherMode, ErrorInfo errorInfo);

    public abstract void onModeUpdated(TetherMode tetherMode);

    public abstract void onConnected();

    public abstract void onModeRequested(TetherMode tetherMode);

    public abstract void onModeError(TetherMode tetherMode, ErrorInfo errorInfo);

    public abstract void onModeAborted(TetherMode tetherMode);

    public abstract void onDisconnected();

    public abstract void onFatalError(ErrorInfo errorInfo);

    public abstract void onReady();

    public abstract void onManagerAttached(AppServiceManager appServiceManager);

    public abstract void onStopped();

    public abstract void onStarted();

    public abstract void onShutdown();

    public void onModeChanged(TetherMode mode) {
        BindingAdapters.checkParameter("mode", mode);
    }

    public void onErrorReceived(ErrorInfo err) {
        BindingAdapters.checkParameter("err", err);
    }
}

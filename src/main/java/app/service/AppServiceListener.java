package app.service;

import app.model.TetherMode;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receives service events. Each callback is invoked from its own coroutine launched by the
 * callback stub, and carries the name of the engine or service event it reports (connect ->
 * onConnect, plugged -> onPlugged...). Except onStopped, each does nothing by default; a listener
 * overrides those it uses. (authorize and initialize reach no listener.)
 */
public abstract class AppServiceListener {
    public void onAuthorizeFailed(TetherMode mode, List purchases, ErrorInfo err) {}

    public void onAuthorized(TetherMode mode, List purchases) {}

    public void onConnect(TetherMode mode) {}

    public void onConnectFailed(TetherMode mode, ErrorInfo err) {}

    public void onDisconnect(TetherMode mode) {}

    public void onDisconnectFailed(TetherMode mode, ErrorInfo err) {}

    public void onDisconnected(TetherMode mode) {}

    /** A device was plugged in (the service's dispatchPlugged). */
    public void onPlugged() {}

    public void onReconnect(TetherMode mode) {}

    public void onReconnectFailed(TetherMode mode, ErrorInfo err) {}

    public void onReconnected(TetherMode mode) {}

    /** The computer closed the link. */
    public void onServerClosed() {}

    /** The computer reported a fatal error. */
    public void onServerFatalError(ErrorInfo err) {}

    /** The computer stopped answering. */
    public void onServerNotResponding() {}

    /** The manager is bound to the service (AppServiceManager's connection). */
    public void onServiceConnected(AppServiceManager manager) {}

    /** The binding to the service was lost. */
    public abstract void onStopped();

    /** The service started. */
    public void onServerStarted() {}

    /** The service stopped tethering. */
    public void onServerStopped() {}

    public void onConnected(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
    }

    /** An error entry without an operation. */
    public void onServiceError(ErrorInfo err) {
        Intrinsics.checkNotNullParameter(err, "err");
    }
}

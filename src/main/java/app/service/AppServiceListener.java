package app.service;

import app.model.TetherMode;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receives service events. Each callback is invoked from its own coroutine launched by the
 * callback stub. Except onStopped, each event's method forwards by default to one of the second
 * set of names further down, which do nothing; a listener overrides whichever set it uses.
 */
public abstract class AppServiceListener {
    /*
     * Which event reaches which name (event of the engine or service -> IPC callback -> request ->
     * name here -> default forward):
     *   connect -> onConnect -> DeviceRequest -> onModeStarted -> onConnecting
     *   connect failed -> onConnectFailed -> DeviceEntryRequest -> onModeFailed -> onConnectFailed
     *   connected -> onConnected -> DeviceCloseRequest -> onModeChanged -> onConnected(mode)
     *   authorized -> onAuthorized -> ItemsRequest -> onPurchasesUpdated -> onPurchasesVerified
     *   authorize failed -> onAuthorizeFailed -> ItemsEntryRequest -> onPurchasesFailed -> onPurchaseError
     *   disconnect -> onDisconnect -> DeviceFlushRequest -> onModeStopped -> onReconnecting
     *   disconnect failed -> onDisconnectFailed -> DeviceEntryChangeRequest -> onModeRecovered -> onReconnectFailed
     *   disconnected -> onDisconnected -> DeviceHandleRequest -> onModeUpdated -> onDisconnected(mode)
     *   reconnect -> onReconnect -> DeviceDisconnectRequest -> onModeRequested -> onDisconnecting
     *   reconnect failed -> onReconnectFailed -> EntryPairRequest -> onModeError -> onDisconnectFailed
     *   reconnected -> onReconnected -> DeviceUpdateRequest -> onModeAborted -> onPreparing
     *   plugged -> onPlugged -> ServiceStopRequest -> onConnected() -> onNavigate
     *   server closed -> onServerClosed -> ServerClosedRequest -> onDisconnected() -> onActionRequired
     *   server not responding -> onServerNotResponding -> ServerNotRespondingRequest -> onReady -> onServerTimeout
     *   server fatal error -> onServerFatalError -> EventRequest -> onFatalError -> onOperationError
     *   error entry -> onServiceError -> EntryRequest -> onErrorReceived -> onServiceError
     *   service started -> onServerStarted -> ServerStartedRequest -> onStarted -> onFinished
     *   service stopped -> onServerStopped -> CallbackFlushContinuation -> onShutdown -> onCancelled
     *   manager bound -> onManagerAttached -> onServiceConnected; binding lost -> onStopped
     * (authorize and initialize reach no listener.)
     */

    public void onPurchasesFailed(TetherMode tetherMode, List list, ErrorInfo errorInfo) { onPurchaseError(tetherMode, list, errorInfo); }

    public void onPurchasesUpdated(TetherMode tetherMode, List list) { onPurchasesVerified(tetherMode, list); }

    public void onModeStarted(TetherMode tetherMode) { onConnecting(tetherMode); }

    public void onModeFailed(TetherMode tetherMode, ErrorInfo errorInfo) { onConnectFailed(tetherMode, errorInfo); }

    public void onModeStopped(TetherMode tetherMode) { onReconnecting(tetherMode); }

    public void onModeRecovered(TetherMode tetherMode, ErrorInfo errorInfo) { onReconnectFailed(tetherMode, errorInfo); }

    public void onModeUpdated(TetherMode tetherMode) { onDisconnected(tetherMode); }

    public void onConnected() { onNavigate(); }

    public void onModeRequested(TetherMode tetherMode) { onDisconnecting(tetherMode); }

    public void onModeError(TetherMode tetherMode, ErrorInfo errorInfo) { onDisconnectFailed(tetherMode, errorInfo); }

    public void onModeAborted(TetherMode tetherMode) { onPreparing(tetherMode); }

    public void onDisconnected() { onActionRequired(); }

    public void onFatalError(ErrorInfo errorInfo) { onOperationError(errorInfo); }

    public void onReady() { onServerTimeout(); }

    public void onManagerAttached(AppServiceManager appServiceManager) { onServiceConnected(appServiceManager); }

    public abstract void onStopped();

    public void onStarted() { onFinished(); }

    public void onShutdown() { onCancelled(); }

    public void onModeChanged(TetherMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        onConnected(mode);
    }

    public void onErrorReceived(ErrorInfo err) {
        Intrinsics.checkNotNullParameter(err, "err");
        onServiceError(err);
    }

    // The second set of names (the activity's listener overrides these). Each event above forwards
    // to one of them by default; a listener overrides whichever set it likes. All do nothing here.

    /** Authorize failed (the engine's onAuthorizeFailed). */
    public void onPurchaseError(TetherMode mode, List purchases, ErrorInfo err) {}

    /** Authorized (onAuthorized). */
    public void onPurchasesVerified(TetherMode mode, List purchases) {}

    /** Connecting (onConnect). */
    public void onConnecting(TetherMode mode) {}

    /** Connect failed (onConnectFailed). */
    public void onConnectFailed(TetherMode mode, ErrorInfo err) {}

    /** Connected (onConnected). */
    public void onConnected(TetherMode mode) {}

    /** Reconnected (onReconnected). */
    public void onPreparing(TetherMode mode) {}

    /** Disconnecting (onDisconnect); the activity's listener shows the "Disconnecting" text here. */
    public void onReconnecting(TetherMode mode) {}

    /** Disconnect failed (onDisconnectFailed); shown with the "Could not disconnect" title. */
    public void onReconnectFailed(TetherMode mode, ErrorInfo err) {}

    /** Reconnecting (onReconnect); the activity's listener shows the "Reconnecting" text here. */
    public void onDisconnecting(TetherMode mode) {}

    /** Reconnect failed (onReconnectFailed); shown with the "Could not reconnect" title. */
    public void onDisconnectFailed(TetherMode mode, ErrorInfo err) {}

    /** Disconnected (onDisconnected). */
    public void onDisconnected(TetherMode mode) {}

    /** A device was plugged in (the service's dispatchPlugged). */
    public void onNavigate() {}

    /** The computer closed the link (onServerClosed). */
    public void onActionRequired() {}

    /** The computer stopped answering (onServerNotResponding). */
    public void onServerTimeout() {}

    /** The computer reported a fatal error (onServerFatalError). */
    public void onOperationError(ErrorInfo err) {}

    /** An error entry without an operation (onServiceError). */
    public void onServiceError(ErrorInfo err) {}

    /** The manager is bound to the service (AppServiceManager's connection). */
    public void onServiceConnected(AppServiceManager manager) {}

    /** The service started (onServerStarted). */
    public void onFinished() {}

    /** The service stopped tethering (onServerStopped). */
    public void onCancelled() {}
}

/*
 * Passed to Device at construction. Authorize, connect, disconnect and reconnect each have start,
 * success and failure calls carrying the mode, and three further calls report the server closing,
 * a fatal error or no response.
 */
package mobile;

public interface DeviceCallback {
    void onAuthorize(String mode, PurchaseList purchases);
    void onAuthorizeFailed(String mode, PurchaseList purchases, Error err);
    void onAuthorized(String mode, PurchaseList purchases);
    void onConnect(String mode);
    void onConnectFailed(String mode, Error err);
    void onConnected(String mode);
    void onDisconnect(String mode);
    void onDisconnectFailed(String mode, Error err);
    void onDisconnected(String mode);
    void onReconnect(String mode);
    void onReconnectFailed(String mode, Error err);
    void onReconnected(String mode);
    void onServerClosed();
    void onServerFatalError(Error err);
    void onServerNotResponding();
}

package mobile;

/**
 * Callbacks from the native Device. Connect, disconnect, reconnect and authorize each report
 * start, success and failure, with failures carrying an Error.
 */
public interface DeviceCallback {
    void onAuthorize(String str, PurchaseList purchaseList);
    void onAuthorizeFailed(String str, PurchaseList purchaseList, Error error);
    void onAuthorized(String str, PurchaseList purchaseList);
    void onConnect(String str);
    void onConnectFailed(String str, Error error);
    void onConnected(String str);
    void onDisconnect(String str);
    void onDisconnectFailed(String str, Error error);
    void onDisconnected(String str);
    void onReconnect(String str);
    void onReconnectFailed(String str, Error error);
    void onReconnected(String str);
    void onServerClosed();
    void onServerFatalError(Error error);
    void onServerNotResponding();
}

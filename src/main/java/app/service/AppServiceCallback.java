/*
 * Declares the events sent to a client across a binder: plug-in, initialization, the connect,
 * reconnect and disconnect steps with their results and failures, authorization with a purchases
 * list, and server start, stop, close, not-responding and error states. AppServiceCallbackProxy
 * implements it by turning each call into one synchronous binder transaction with its own code.
 */
package app.service;

import android.os.IInterface;
import android.os.RemoteException;

import app.model.TetherMode;

import java.util.ArrayList;

/**
 * Callbacks that travel across a binder. Every method declares RemoteException except onServiceError,
 * onServerStarted and onServerStopped.
 */
public interface AppServiceCallback extends IInterface {
    void onPlugged() throws RemoteException;

    void onDisconnected(TetherMode tetherMode) throws RemoteException;

    void onDisconnect(TetherMode tetherMode) throws RemoteException;

    void onReconnect(TetherMode tetherMode) throws RemoteException;

    void onConnected(TetherMode tetherMode) throws RemoteException;

    void onReconnected(TetherMode tetherMode) throws RemoteException;

    /**
     * purchases is a raw list. The proxy writes it with ParcelUtils.writeTypedList right after the
     * mode.
     */
    void onAuthorized(TetherMode tetherMode, ArrayList purchases) throws RemoteException;

    void onServerFatalError(ErrorInfo entry) throws RemoteException;

    void onAuthorizeFailed(TetherMode tetherMode, ArrayList purchases, ErrorInfo entry) throws RemoteException;

    void onAuthorize(TetherMode tetherMode, ArrayList purchases) throws RemoteException;

    void onServiceError(ErrorInfo entry);

    void onReconnectFailed(TetherMode tetherMode, ErrorInfo entry) throws RemoteException;

    void onServerClosed() throws RemoteException;

    void onServerNotResponding() throws RemoteException;

    void onServerStarted();

    void onServerStopped();

    void onConnect(TetherMode tetherMode) throws RemoteException;

    void onInitialize() throws RemoteException;

    void onDisconnectFailed(TetherMode tetherMode, ErrorInfo entry) throws RemoteException;

    void onConnectFailed(TetherMode tetherMode, ErrorInfo entry) throws RemoteException;
}

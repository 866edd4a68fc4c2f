package app.service;

import android.os.IInterface;
import android.os.RemoteException;

import app.model.TetherMode;

import java.util.ArrayList;

/**
 * Callbacks that travel across a binder. Every method declares RemoteException except onLogEntry,
 * onServerStarted and onServerStopped.
 */
public interface AppServiceCallback extends IInterface {
    void onConnected() throws RemoteException;

    void onDeviceBlocked(TetherMode tetherMode) throws RemoteException;

    void onDeviceConnected(TetherMode tetherMode) throws RemoteException;

    void onDeviceDisconnected(TetherMode tetherMode) throws RemoteException;

    void onDeviceRemoved(TetherMode tetherMode) throws RemoteException;

    void onDeviceUpdated(TetherMode tetherMode) throws RemoteException;

    void onDevicesUpdated(TetherMode tetherMode, ArrayList arrayList) throws RemoteException;

    void onEvent(ErrorInfo entry) throws RemoteException;

    void onFilesUpdated(TetherMode tetherMode, ArrayList arrayList, ErrorInfo entry) throws RemoteException;

    void onItemsAdded(TetherMode tetherMode, ArrayList arrayList) throws RemoteException;

    /**
     * Declares no RemoteException, so the proxy rethrows binder failures from this method
     * unchecked.
     */
    void onLogEntry(ErrorInfo entry);

    void onPortForwarded(TetherMode tetherMode, ErrorInfo entry) throws RemoteException;

    void onServerClosed() throws RemoteException;

    void onServerNotResponding() throws RemoteException;

    void onServerStarted();

    void onServerStopped();

    void onSessionStarted(TetherMode tetherMode) throws RemoteException;

    void onStarted() throws RemoteException;

    void onStateChanged(TetherMode tetherMode, ErrorInfo entry) throws RemoteException;

    void onStatusChanged(TetherMode tetherMode, ErrorInfo entry) throws RemoteException;
}

package app.service;

import android.os.IInterface;
import android.os.RemoteException;

import app.model.TetherMode;
import state.ServiceStatus;
import com.prisaren.tether.service.AppServiceInfo;

public interface IAppService extends IInterface {
    AppServiceInfo getServiceInfo();

    ServiceStatus getStatus() throws RemoteException;

    long getUptime();

    TetherMode getTetherMode() throws RemoteException;

    /** The app's activity is in front (code 13): the service silences its error and other notifications. */
    void activityResumed() throws RemoteException;

    void reset() throws RemoteException;

    /** The activity left the front (code 14): notifications are posted again. */
    void activityPaused() throws RemoteException;

    int registerCallback(AppServiceCallback callback) throws RemoteException;

    void setConfig(ConnectionConfig connectionConfig) throws RemoteException;

    void setLogLevel(int level) throws RemoteException;

    void setTetherMode(TetherMode tetherMode) throws RemoteException;

    void stop();

    // Calls of the UI side that the binder carries through the codes above.

    /** Connects in the mode (code 5). The service's own stub starts the service first when needed. */
    default void connect(TetherMode tetherMode) throws RemoteException {
        setTetherMode(tetherMode);
    }

    /** The activity is gone: notifications are posted again, as after activityPaused. */
    default void activityDestroyed() throws RemoteException {
        activityPaused();
    }

    /**
     * Drops the UI's callback registration. Through a proxy this is code 1, which clears the
     * service's callbacks; the service's own stub removes just the one id.
     */
    void removeCallback(int callbackId) throws RemoteException;
}

package app.service;

import android.os.IInterface;
import android.os.RemoteException;

import app.model.TetherMode;
import state.ServiceStatus;
import com.prisaren.tether.service.AppServiceInfo;

public interface AppService2 extends IInterface {
    AppServiceInfo getServiceInfo();

    ServiceStatus getStatus() throws RemoteException;

    long getUptime();

    TetherMode getTetherMode() throws RemoteException;

    void pause() throws RemoteException;

    void reset() throws RemoteException;

    void resume() throws RemoteException;

    int registerCallback(AppServiceCallback appServiceCallback) throws RemoteException;

    void setConfig(ConnectionConfig connectionConfig) throws RemoteException;

    void setLogLevel(int i) throws RemoteException;

    void setTetherMode(TetherMode tetherMode) throws RemoteException;

    void stop();
}

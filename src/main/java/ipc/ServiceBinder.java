package ipc;

import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import app.model.TetherMode;
import app.service.AppServiceStub;
import com.prisaren.tether.service.AppService;

/**
 * The service side of the binder between app.service.AppServiceStub (which answers onTransact)
 * and app.service.ServiceStub (which does the work): the calls that need the service rather
 * than its device, and the log level the next device is created with.
 */
public abstract class ServiceBinder extends AppServiceStub {
    /** The log level handed to Mobile.newDevice; set through code 2. */
    public volatile int logLevel;

    public abstract void unregisterCallback(int callbackId);

    @Override
    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    @Override
    public void removeCallback(int callbackId) {
        unregisterCallback(callbackId);
    }

    /**
     * Connects the device in the mode. While the service is not tethering (no device yet), it is
     * started with ACTION_START and the mode, and connects once its device is created.
     */
    @Override
    public void connect(TetherMode tetherMode) throws RemoteException {
        app.service.ServiceStub stub = (app.service.ServiceStub) this;
        AppService service = stub.service;
        if (stub.device == null && !service.running) {
            ContextCompat.startForegroundService(service, AppService.startIntent(service, tetherMode));
        } else {
            setTetherMode(tetherMode);
        }
    }
}

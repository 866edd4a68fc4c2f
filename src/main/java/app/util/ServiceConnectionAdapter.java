package app.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import app.service.IAppService;
import app.service.AppServiceListener;
import app.service.AppServiceManager;
import app.service.AppServiceProxy;

import java.util.ArrayList;

/**
 * The AppServiceManager's connection to AppService (kind 1, owner the manager). On connect it keeps
 * the service's interface (the stub itself in this process, a proxy otherwise), registers the
 * manager's callback stub and tells the listeners the manager is attached; on disconnect it drops
 * the interface and tells them onStopped. Other kinds do nothing.
 */
public final class ServiceConnectionAdapter implements ServiceConnection {
    public final int kind;
    public final Object owner;

    public ServiceConnectionAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public static IAppService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.prisaren.tether.service.IAppService");
        return local instanceof IAppService ? (IAppService) local : new AppServiceProxy(binder);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (kind != 1) return;
        AppServiceManager manager = (AppServiceManager) owner;
        IAppService service = asInterface(binder);
        synchronized (manager) {
            if (!manager.bound) {
                // Unbound meanwhile: the connection is no longer wanted.
                return;
            }
            manager.remoteService = service;
        }
        try {
            manager.sessionId = service.registerCallback(manager.callbackStub);
        } catch (Exception e) {
            Log.e("AppServiceManager", "registerCallback failed: " + e);
        }
        for (Object listener : new ArrayList<Object>(manager.callbackStub.listeners)) {
            ((AppServiceListener) listener).onServiceConnected(manager);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (kind != 1) return;
        AppServiceManager manager = (AppServiceManager) owner;
        synchronized (manager) {
            manager.remoteService = null;
        }
        for (Object listener : new ArrayList<Object>(manager.callbackStub.listeners)) {
            ((AppServiceListener) listener).onStopped();
        }
    }
}

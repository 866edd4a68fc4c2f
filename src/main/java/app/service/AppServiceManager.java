/*
 * Client side of the binding to AppService. onActivityResumed binds once, guarded by bound, and
 * then forwards activityResumed. disconnect undoes this: it deregisters sessionId, clears
 * remoteService and unbinds. The query and command methods call remoteService only when it is set,
 * and they log and swallow any exception. On failure or absence, getStatus and getTetherMode fall
 * back to UNKNOWN and getServiceInfo returns null. The listeners live in callbackStub.
 */
package app.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util.ServiceConnectionAdapter;

import kotlin.jvm.internal.Intrinsics;
import state.ServiceStatus;
import app.model.TetherMode;
import com.prisaren.tether.service.AppService;
import com.prisaren.tether.service.AppServiceInfo;

public final class AppServiceManager {
    public final Context context;
    public boolean bound;
    public final AppServiceCallbackStub callbackStub;
    public IAppService remoteService;
    public final ServiceConnectionAdapter connection;
    public int sessionId;

    public AppServiceManager(Context context) {
        this.context = context;
        // sessionId starts at -1, and disconnect passes whatever value it holds to removeCallback.
        sessionId = -1;
        callbackStub = new AppServiceCallbackStub(this);
        connection = new ServiceConnectionAdapter(1, this);
    }

    public final AppServiceInfo getServiceInfo() {
        // Returns null when there is no remote service or when the call throws.
        AppServiceInfo serviceInfo = null;
        try {
            IAppService service = this.remoteService;
            if (service != null) {
                serviceInfo = service.getServiceInfo();
            }
        } catch (Exception e) {
            Log.e("AppServiceManager", "getInfo failed: " + e);
        }
        return serviceInfo;
    }

    public final ServiceStatus getStatus() {
        ServiceStatus status = null;
        try {
            IAppService service = this.remoteService;
            if (service != null) {
                status = service.getStatus();
            }
            // Both a missing service and a null answer become UNKNOWN, so callers never get null.
            if (status == null) {
                status = ServiceStatus.UNKNOWN;
            }
        } catch (Exception e) {
            Log.e("AppServiceManager", "getStatus failed: " + e);
            return ServiceStatus.UNKNOWN;
        }
        return status;
    }

    public final TetherMode getTetherMode() {
        TetherMode tetherMode = null;
        try {
            IAppService service = this.remoteService;
            if (service != null) {
                tetherMode = service.getTetherMode();
            }
            // As in getStatus, the result is never null: a missing service, a null answer or an
            // exception all give TetherMode.UNKNOWN.
            if (tetherMode == null) {
                tetherMode = TetherMode.UNKNOWN;
            }
        } catch (Exception e) {
            Log.e("AppServiceManager", "getTetherMode failed: " + e);
            return TetherMode.UNKNOWN;
        }
        return tetherMode;
    }

    public final void addCallback(AppServiceListener callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        callbackStub.listeners.add(callback);
    }

    public final void onActivityResumed() {
        // The lock and the bound flag make concurrent or repeated resumes bind only once. Flag 1
        // is BIND_AUTO_CREATE, so binding creates the service if it is not running.
        synchronized (this) {
            if (!bound) {
                bound = true;
                Intent intent = new Intent(context, AppService.class);
                context.bindService(intent, connection, 1);
            }
        }
        try {
            // Binding completes asynchronously, so on the first resume remoteService may still be
            // null and activityResumed is skipped.
            IAppService service = this.remoteService;
            if (service != null) {
                service.activityResumed();
            }
        } catch (Exception e) {
            Log.e("AppServiceManager", "activityResumed failed: " + e);
        }
    }

    public final void removeCallback(AppServiceListener callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        callbackStub.listeners.remove(callback);
    }

    public final void setConfig(ConnectionConfig config) {
        try {
            IAppService service = this.remoteService;
            if (service != null) {
                service.setConfig(config);
            }
        } catch (Exception e) {
            Log.e("AppServiceManager", "setConfig failed: " + e);
        }
    }

    /**
     * Because of the synchronized bound check, the repeated calls triggered by stub events unbind
     * only once. A second call, or a call before any bind, does nothing.
     */
    public final synchronized void disconnect() {
        if (bound) {
            bound = false;
            try {
                IAppService service = this.remoteService;
                if (service != null) {
                    // The session is deregistered while the binder is still held. A failure here
                    // is only logged, so the unbind below still happens.
                    service.removeCallback(this.sessionId);
                }
            } catch (Exception e) {
                Log.e("AppServiceManager", "removeCallback failed: " + e);
            }
            // remoteService is cleared before unbinding, so later calls find no service and take
            // their fallback paths.
            this.remoteService = null;
            this.context.unbindService(this.connection);
        }
    }

    /** Disconnects the current session (the device stays ready). Failures are logged. */
    public final void stop() {
        try {
            IAppService service = this.remoteService;
            if (service != null) {
                service.stop();
            }
        } catch (Exception e) {
            Log.e("AppServiceManager", "stop failed: " + e);
        }
    }
}

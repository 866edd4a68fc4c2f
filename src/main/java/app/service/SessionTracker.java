/*
 * Times connections for a running total: onConnected stamps the current time in seconds, and the
 * failure, disconnect and server events call reportSession, which hands the elapsed seconds to an
 * AddToTotalJob coroutine. onReconnect and onReconnected leave the stamp alone, so one timed
 * session spans reconnects until a reporting event ends it.
 */
package app.service;

import android.app.Application;
import android.os.IBinder;

import app.dao.MiscDao;
import app.service.ErrorInfo;

import com.prisaren.tether.TetherApplication;
import com.prisaren.tether.service.AppService;

import app.model.TetherMode;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;

import injection.AppComponent;

/**
 * Measures how long a connection lasts and adds the seconds to a running total. Timing starts on
 * onConnected, which ServiceCallback sends from the engine's onConnected. It is reported on the
 * disconnect, failure and server events that call reportSession.
 */
public final class SessionTracker implements AppServiceCallback {
    /**
     * Fetched once from the application's component during construction.
     */
    public final MiscDao miscDao;
    /**
     * Epoch seconds of the last onConnected, or 0 while no session is open. reportSession reads it
     * and zeroes it.
     */
    public long connectedAt;

    public SessionTracker(AppService service) {
        Intrinsics.checkNotNullParameter(service, "service");

        // The cast requires a TetherApplication, and its component must already be set, otherwise
        // UninitializedPropertyAccessException is thrown and no tracker is built.
        Application application = service.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");

        AppComponent appComponent = ((TetherApplication) application).component;
        if (appComponent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }

        this.miscDao = appComponent.getMiscDao();
    }

    @Override // app.service.AppServiceCallback
    public final IBinder asBinder() {
        return null;
    }

    @Override // app.service.AppServiceCallback
    public final void onPlugged() { }

    @Override // app.service.AppServiceCallback
    public final void onDisconnected(TetherMode mode) {
        reportSession();
    }

    @Override // app.service.AppServiceCallback
    public final void onDisconnect(TetherMode mode) { }

    @Override // app.service.AppServiceCallback
    public final void onReconnect(TetherMode mode) { }

    @Override // app.service.AppServiceCallback
    public final void onConnected(TetherMode mode) {
        // Overwrites any earlier stamp, so a second onConnected with no report in between restarts
        // the timing.
        connectedAt = System.currentTimeMillis() / 1000;
    }

    @Override // app.service.AppServiceCallback
    public final void onReconnected(TetherMode mode) { }

    @Override // app.service.AppServiceCallback
    public final void onAuthorized(TetherMode mode, ArrayList purchases) { }

    @Override // app.service.AppServiceCallback
    public final void onServerFatalError(ErrorInfo err) {
        reportSession();
    }

    @Override // app.service.AppServiceCallback
    public final void onAuthorizeFailed(TetherMode mode, ArrayList purchases, ErrorInfo err) { }

    @Override // app.service.AppServiceCallback
    public final void onAuthorize(TetherMode mode, ArrayList purchases) { }

    @Override // app.service.AppServiceCallback
    public final void onServiceError(ErrorInfo err) { }

    @Override // app.service.AppServiceCallback
    public final void onReconnectFailed(TetherMode mode, ErrorInfo err) {
        reportSession();
    }

    @Override // app.service.AppServiceCallback
    public final void onServerClosed() {
        reportSession();
    }

    @Override // app.service.AppServiceCallback
    public final void onServerNotResponding() {
        reportSession();
    }

    @Override // app.service.AppServiceCallback
    public final void onServerStarted() {
        // A server start also closes any session still open, so earlier connection time is not
        // carried past it.
        reportSession();
    }

    @Override // app.service.AppServiceCallback
    public final void onServerStopped() {
        reportSession();
    }

    @Override // app.service.AppServiceCallback
    public final void onConnect(TetherMode mode) { }

    @Override // app.service.AppServiceCallback
    public final void onInitialize() { }

    @Override // app.service.AppServiceCallback
    public final void onConnectFailed(TetherMode mode, ErrorInfo err) {
        reportSession();
    }

    @Override // app.service.AppServiceCallback
    public final void onDisconnectFailed(TetherMode mode, ErrorInfo err) {
        reportSession();
    }

    /**
     * Synchronized so the read and reset of connectedAt happen together. When several reporting
     * events follow one connection, only the first sees a nonzero stamp and reports.
     */
    public final synchronized void reportSession() {
        long connected = connectedAt;
        connectedAt = 0;

        if (connected != 0) {
            // Example: connected at 1000 and reported at 1065 gives diff 65, which AddToTotalJob
            // receives. A report within the same second gives 0, and a clock set back gives a
            // negative value; both are dropped.
            long diff = (System.currentTimeMillis() / 1000) - connected;
            if (diff > 0) {
                AddToTotalJob block = new AddToTotalJob(this, diff, null);
                // Launched on GlobalScope, so the addition is not tied to the service's lifetime
                // and continues after the service stops.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
            }
        }
    }
}

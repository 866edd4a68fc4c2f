/*
 * Receives engine events through DeviceCallback and relays each one to every AppServiceCallback in
 * callbacks. Many events first update the service's ongoing notification, and the four connect,
 * disconnect, reconnect and authorize failure events also post an error notification. Each
 * dispatch walks a snapshot of the map and logs any Exception a callback throws, so the remaining
 * callbacks still run. Events of one family run one at a time on their own lock. Server and stop
 * events take no lock and, except when a device is held, end in shutdown, which empties the map
 * and stops the service. With a device held, server failures are instead deferred to a coroutine
 * kept in serverJob, which dispatchPlugged cancels.
 */
package app.service;

import com.prisaren.tether.R;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;


import app.purchase.PurchaseUtils;
import app.service.ErrorInfo;
import app.startup.ParcelUtils;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.service.AppService;

import app.model.TetherMode;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

import kotlin.collections.MapsKt;

import app.notification.NotificationAction;
import app.notification.NotificationBuilder;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.Random;

import mobile.DeviceCallback;
import mobile.Error;
import mobile.PurchaseList;

/**
 * Fans each DeviceCallback event out to every registered AppServiceCallback, each
 * under the lock of its event family, and keeps the service notification in step. Each event
 * reaches the callback method of the same name (plugged: onPlugged, initialize: onInitialize).
 */
public final class ServiceCallback implements DeviceCallback {
    /**
     * Registered callbacks, keyed by the non-negative id that registerCallback returns. A
     * ConcurrentHashMap, as event families copy it on their own threads while others change it.
     */
    public final ConcurrentHashMap<Integer, AppServiceCallback> callbacks;
    /**
     * Source of registration ids. registerCallback keeps drawing from it until it gets a key that
     * is not already in callbacks.
     */
    public final Random random;
    /**
     * Service whose notifications, device and lifecycle these events drive. It also serves as the
     * coroutine scope for every job launched here.
     */
    public final AppService service;
    /**
     * One monitor per event family, so events of one family never interleave while events of
     * different families can overlap on separate threads. This one guards only dispatchPlugged.
     */
    public final Object pluggedLock;
    /**
     * Guards only dispatchInitialize.
     */
    public final Object initLock;
    /**
     * Shared by onConnect, onConnectFailed and onConnected.
     */
    public final Object connectLock;
    /**
     * Shared by onReconnect, onReconnectFailed and onReconnected.
     */
    public final Object reconnectLock;
    /**
     * Shared by onDisconnect, onDisconnectFailed and onDisconnected.
     */
    public final Object disconnectLock;
    /**
     * Shared by onAuthorize, onAuthorizeFailed and onAuthorized.
     */
    public final Object authorizeLock;
    /**
     * Coroutine launched by onServerFatalError or onServerNotResponding while a device was held,
     * and cancelled by dispatchPlugged. It is never reset to null, so it can point at a finished
     * job, which cancel simply ignores.
     */
    public Job serverJob;

    /**
     * Only stores the service and builds empty state. No event reaches anyone until
     * registerCallback adds a delegate.
     */
    public ServiceCallback(AppService service) {
        Intrinsics.checkNotNullParameter(service, "service");

        this.service = service;
        this.callbacks = new ConcurrentHashMap<>();
        this.random = new Random();
        this.pluggedLock = new Object();
        this.initLock = new Object();
        this.connectLock = new Object();
        this.reconnectLock = new Object();
        this.disconnectLock = new Object();
        this.authorizeLock = new Object();
    }

    /**
     * Empties the map before releasing the device and stopping the service, so any event
     * dispatched during or after the teardown reaches no callback. Callers must dispatch their own
     * event before calling this, or that event is lost.
     */
    public final void shutdown() {
        callbacks.clear();

        AppService appService = this.service;
        appService.releaseDevice();
        appService.stopSelf();
    }

    /**
     * Drops every registered callback (binder code 1). Events dispatched later reach none.
     */
    public final void clear() {
        callbacks.clear();
    }

    /**
     * Tethering was stopped (ACTION_STOP, the notification's Stop action, or the cable going):
     * each callback gets onServerStopped, then the service shuts down like on onServerClosed.
     * Runs even when no device exists.
     */
    public final void onStopped() {
        Logger.debug("AppService::ServiceCallback", "onStopped");

        // Walks a snapshot of callbacks, so a registration or clear on another thread during the
        // loop does not change which callbacks this event reaches.
        for (Map.Entry<Integer, AppServiceCallback> next :
                MapsKt.toMutableMap(this.callbacks).entrySet()) {
            int key = next.getKey();
            try {
                // Only Exception is caught, so an Error thrown by a callback still leaves the loop
                // and skips shutdown.
                next.getValue().onServerStopped();
            } catch (Exception exception) {
                Log.e("AppService::ServiceCallback", "callback[" + key + "].onStopped failed: " + exception);
            }
        }

        // Called last because shutdown clears the map that the loop above depends on.
        shutdown();
    }

    /**
     * Resolves a string resource through the service and throws if the platform hands back null,
     * so callers can treat the result as non-null.
     */
    public final String getString(int id) {
        AppService appService = this.service;
        String result = appService.getString(id);
        Intrinsics.checkNotNullExpressionValue(result, "getString(...)");
        return result;
    }

    /**
     * Dispatched as onInitialize on each callback.
     */
    public final void dispatchInitialize() {
        // initLock is held for the whole loop, so a second initialize waits until every callback
        // has handled the first.
        synchronized(this.initLock) {
            Logger.debug("AppService::ServiceCallback", "onInitialize");

            // Iterates over a copy of callbacks (MapsKt.toMutableMap) rather than the live map. Every
            // dispatch loop below uses this same pattern.
            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    callback.onInitialize();
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onInitialize failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }
        }
    }

    public final void dispatchPlugged() {
        synchronized(this.pluggedLock) {
            Logger.debug("AppService::ServiceCallback", "onPlugged");

            AppService appService = this.service;
            // The ongoing notification is reset to the disconnected state before the pending job
            // is cancelled or any callback runs.
            appService.showServiceNotification(getString(R.string.state_disconnected));

            // Stops a deferred server-error coroutine from onServerFatalError or
            // onServerNotResponding if it is still pending. Cancelling a job that already
            // completed has no effect.
            Job job = serverJob;
            if (job != null) job.cancel(null);

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    callback.onPlugged();
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onPlugged failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }
        }
    }

    @Override
    public final void onAuthorize(String mode, PurchaseList purchases) {
        // Both arguments are checked before the lock is taken, so a null throws to the caller and
        // no callback is told.
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(purchases, "purchases");

        synchronized(this.authorizeLock) {
            Logger.debug("AppService::ServiceCallback", "onAuthorize");

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    // Parsed inside the try for each callback, so an unparseable mode is logged
                    // once per callback instead of escaping the method.
                    TetherMode tetherMode = TetherMode.fromString(mode);

                    // The purchase list is converted again for every callback rather than once
                    // before the loop.
                    ArrayList objects = ParcelUtils.toList(purchases);
                    callback.onAuthorize(tetherMode, objects);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onAuthorize failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }
        }
    }

    @Override
    public final void onAuthorizeFailed(
            String mode, PurchaseList purchases, Error err) {

        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        Intrinsics.checkNotNullParameter(err, "err");

        // Uses the same lock as onAuthorize and onAuthorized, so a failure report cannot
        // interleave with a success report.
        synchronized(this.authorizeLock) {
            Logger.debug(
                "AppService::ServiceCallback",
                "onAuthorizedFailed: error=" + err.getCode());

            // The engine error is wrapped once, and the same ErrorInfo feeds the notification text
            // and every callback.
            ErrorInfo info = new ErrorInfo(err);

            AppService appService = this.service;
            appService.showServiceNotification(getString(R.string.state_disconnected));

            // The error type's ordinal picks the notification. For 107 and 108 a
            // ServiceCallbackAction is attached; every other value gets a plain error
            // notification.
            int type = info.errorType.ordinal();
            if (type != 107 && type != 108) {
                // Mask 12 (binary 1100) defaults the third and fourth arguments, so the two nulls
                // passed here are not used.
                AppService.showErrorNotification$default(
                    appService,
                    getString(R.string.error_title_authorization),
                    info.getMessage(appService),
                    null, null, 12);
            } else {
                // Mask 4 (binary 0100) defaults only the third argument. The
                // ServiceCallbackAction passed as the fourth argument is used.
                AppService.showErrorNotification$default(
                    appService,
                    getString(R.string.error_title_authorization),
                    info.getMessage(appService),
                    null,
                    new ServiceCallbackAction(this, 0),
                    4);
            }

            // Callbacks are told only after both notifications are posted.
            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    TetherMode tetherMode = TetherMode.fromString(mode);

                    ArrayList objects = ParcelUtils.toList(purchases);
                    callback.onAuthorizeFailed(tetherMode, objects, info);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onAuthorizeFailed failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }
        }
    }

    @Override
    public final void onAuthorized(String mode, PurchaseList purchases) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(purchases, "purchases");

        synchronized(this.authorizeLock) {
            Logger.debug("AppService::ServiceCallback", "onAuthorized");

            AppService appService = this.service;
            // The notification moves to connected on a successful authorization; onConnected
            // leaves it at the connecting state that onConnect set.
            appService.showServiceNotification(getString(R.string.state_connected));

            // Parsed once and outside the try, so an unparseable mode throws out of this method
            // before any callback runs, unlike in onAuthorize and onAuthorizeFailed.
            TetherMode tetherMode = TetherMode.fromString(mode);

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    ArrayList objects = ParcelUtils.toList(purchases);
                    callback.onAuthorized(tetherMode, objects);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onAuthorized failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }

            // Once every callback has run, the purchases are converted again and passed with an
            // EngineClock and an ErrorDialogShower to PurchaseUtils.showTrialStatus.
            ArrayList purchases2 = ParcelUtils.toList(purchases);
            EngineClock a02 = new EngineClock(appService);
            ErrorDialogShower function1 = new ErrorDialogShower(tetherMode, this);

            // A false result launches an OfferRatePromptJob on the service scope. That coroutine
            // runs asynchronously and does not hold authorizeLock.
            if (!PurchaseUtils.showTrialStatus(appService,
                    tetherMode, purchases2, a02, function1)) {

                BuildersKt.launch(appService, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OfferRatePromptJob(this, null));
            }
        }
    }

    @Override
    public final void onConnect(String mode) {
        synchronized(this.connectLock) {
            Logger.debug(
                "AppService::ServiceCallback",
                "onConnect: mode=" + mode);

            AppService appService = this.service;
            // The connecting state is shown before any callback runs. mode is not null-checked
            // here; it is handed to fromString inside each callback's try.
            appService.showServiceNotification(getString(R.string.state_connecting));

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    TetherMode tetherMode = TetherMode.fromString(mode);

                    callback.onConnect(tetherMode);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onConnect failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }
        }
    }

    @Override
    public final void onConnectFailed(String mode, Error err) {
        // Only err is null-checked; mode goes to fromString as it arrives.
        Intrinsics.checkNotNullParameter(err, "err");

        synchronized(this.connectLock) {
            Logger.debug(
                "AppService::ServiceCallback",
                "onConnectFailed: mode=" + mode + ", error=" + err.getCode());

            ErrorInfo info = new ErrorInfo(err);

            // Parsed once, outside the try, so a parse failure throws before the notifications and
            // callbacks.
            TetherMode tetherMode = TetherMode.fromString(mode);

            AppService appService = this.service;
            // The ongoing notification drops to disconnected and an error notification with the
            // connect-failed title is posted; mask 12 again leaves the last two arguments at their
            // defaults.
            appService.showServiceNotification(getString(R.string.state_disconnected));
            AppService.showErrorNotification$default(
                appService,
                getString(R.string.error_title_connect_failed),
                info.getMessage(appService),
                null, null, 12);

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    callback.onConnectFailed(tetherMode, info);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onConnectFailed failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }

            // The device is released only when ErrorInfo reports the error as recoverable, and
            // only after every callback has seen the failure.
            if (info.isRecoverable()) appService.releaseDevice();
        }
    }

    @Override
    public final void onConnected(String mode) {
        synchronized(this.connectLock) {
            // The notification is not updated here; it stays at connecting until onAuthorized.
            Logger.debug("AppService::ServiceCallback", "onConnected: mode=" + mode);

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    TetherMode tetherMode = TetherMode.fromString(mode);

                    callback.onConnected(tetherMode);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onConnected failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }

            // Once the callbacks have been told, an AuthorizeLaunchLambda is started on the
            // service scope. The coroutine does not hold connectLock, so its work can overlap the
            // next connect-family event.
            BuildersKt.launch(
                this.service, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AuthorizeLaunchLambda(this, null));
        }
    }

    @Override
    public final void onDisconnect(String mode) {
        synchronized(this.disconnectLock) {
            Logger.debug("AppService::ServiceCallback", "onDisconnect: mode=" + mode);

            AppService appService = this.service;
            // The disconnecting state is shown before any callback runs.
            appService.showServiceNotification(getString(R.string.state_disconnecting));

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    TetherMode tetherMode = TetherMode.fromString(mode);

                    callback.onDisconnect(tetherMode);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onDisconnect failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }
        }
    }

    @Override
    public final void onDisconnectFailed(String mode, Error err) {
        Intrinsics.checkNotNullParameter(err, "err");

        synchronized(this.disconnectLock) {
            Logger.debug(
                "AppService::ServiceCallback",
                "onDisconnectFailed: mode=" + mode + ", error=" + err.getCode());

            ErrorInfo info = new ErrorInfo(err);

            // Parsed once, outside the try, so a parse failure throws before any notification is
            // shown.
            TetherMode tetherMode = TetherMode.fromString(mode);

            AppService appService = this.service;
            appService.showServiceNotification(getString(R.string.state_disconnected));
            // An error notification with the disconnect-failed title, with the third and fourth
            // arguments defaulted by mask 12.
            AppService.showErrorNotification$default(
                appService,
                getString(R.string.error_title_disconnect_failed),
                info.getMessage(appService),
                null, null, 12);

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    callback.onDisconnectFailed(tetherMode, info);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onDisconnectFailed failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }

            // Same release rule as onConnectFailed: the device is released only for a recoverable
            // error, and only after the callbacks have run.
            if (info.isRecoverable()) appService.releaseDevice();
        }
    }

    @Override
    public final void onDisconnected(String mode) {
        synchronized(this.disconnectLock) {
            // The session tracker treats this event (onDisconnected) as the end of a session.
            Logger.debug("AppService::ServiceCallback", "onDisconnected: mode=" + mode);

            AppService appService = this.service;
            // The notification returns to disconnected before the callbacks run.
            appService.showServiceNotification(getString(R.string.state_disconnected));

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    TetherMode tetherMode = TetherMode.fromString(mode);

                    callback.onDisconnected(tetherMode);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onDisconnected failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }
        }
    }

    @Override
    public final void onReconnect(String mode) {
        synchronized(this.reconnectLock) {
            Logger.debug(
                "AppService::ServiceCallback",
                "onReconnect: mode=" + mode);

            AppService appService = this.service;
            // The reconnecting state is shown before any callback runs.
            appService.showServiceNotification(getString(R.string.state_reconnecting));

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    TetherMode tetherMode = TetherMode.fromString(mode);

                    callback.onReconnect(tetherMode);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onReconnect failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }
        }
    }

    @Override
    public final void onReconnectFailed(String mode, Error err) {
        Intrinsics.checkNotNullParameter(err, "err");

        synchronized(this.reconnectLock) {
            Logger.debug(
                "AppService::ServiceCallback",
                "onReconnectFailed: mode=" + mode + ", error=" + err.getCode());

            ErrorInfo info = new ErrorInfo(err);

            TetherMode tetherMode = TetherMode.fromString(mode);

            AppService appService = this.service;
            appService.showServiceNotification(getString(R.string.state_disconnected));
            // An error notification with the reconnect-failed title, with the last two arguments
            // defaulted by mask 12.
            AppService.showErrorNotification$default(
                appService,
                getString(R.string.error_title_reconnect_failed),
                info.getMessage(appService),
                null, null, 12);

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    callback.onReconnectFailed(tetherMode, info);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onReconnectFailed failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }

            // Same release rule as the other failure events: only a recoverable error releases the
            // device, and only after dispatch.
            if (info.isRecoverable()) appService.releaseDevice();
        }
    }

    @Override
    public final void onReconnected(String mode) {
        synchronized(this.reconnectLock) {
            Logger.debug("AppService::ServiceCallback", "onReconnected: mode=" + mode);

            AppService appService = this.service;
            // A successful reconnect goes straight to connected and, unlike onConnected, launches
            // no AuthorizeLaunchLambda.
            appService.showServiceNotification(getString(R.string.state_connected));

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    TetherMode tetherMode = TetherMode.fromString(mode);

                    callback.onReconnected(tetherMode);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onReconnected failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }
        }
    }

    @Override
    public final void onServerClosed() {
        // No lock is taken, so this can run alongside any family's dispatch.
        Logger.debug("AppService::ServiceCallback", "onServerClosed");

        for (Map.Entry<Integer, AppServiceCallback> next :
                MapsKt.toMutableMap(this.callbacks).entrySet()) {

            int key = next.getKey();
            AppServiceCallback callback = next.getValue();

            try {
                callback.onServerClosed();
            } catch (Exception exception) {
                String message =
                        "callback[" +
                        key +
                        "].onServerClosed failed: " +
                        exception;
                Log.e("AppService::ServiceCallback", message);
            }
        }

        // Ends the service only after every callback has been told the server closed.
        shutdown();
    }

    @Override
    public final void onServerFatalError(Error err) {
        Intrinsics.checkNotNullParameter(err, "err");

        Logger.debug(
            "AppService::ServiceCallback",
            "onServerFatalError: error=" + err.getCode());

        AppService appService = this.service;

        // When a device is held, the report is deferred to a coroutine and the device is released,
        // and the service keeps running. Without a device, callbacks get onServerFatalError at once and the
        // service shuts down.
        if (appService.device != null) {
            // Callbacks are not told directly in this branch and shutdown is not called; the job
            // receives err and this instance. The job is launched before releaseDevice is called.
            NotifyServerFatalErrorJob job =
                new NotifyServerFatalErrorJob(this, err, null);

            // Kept so dispatchPlugged can cancel it. A later call overwrites the reference without
            // cancelling the earlier job.
            this.serverJob = BuildersKt.launch(appService, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
            appService.releaseDevice();

        } else {
            // Without a device, callbacks hear the error immediately and the service then shuts
            // down.
            ErrorInfo info = new ErrorInfo(err);

            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    callback.onServerFatalError(info);
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onServerFatalError failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }

            shutdown();
        }
    }

    @Override
    public final void onServerNotResponding() {
        Logger.debug("AppService::ServiceCallback", "onServerNotResponding");

        AppService appService = this.service;
        // Same split as onServerFatalError. With a device held, a NotifyServerNotRespondingJob is
        // launched, kept in serverJob, and the device is released. Otherwise callbacks are told
        // and shutdown runs.
        if (appService.device != null) {
            NotifyServerNotRespondingJob job = new NotifyServerNotRespondingJob(this, null);

            this.serverJob = BuildersKt.launch(appService, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
            appService.releaseDevice();

        } else {
            for (Map.Entry<Integer, AppServiceCallback> next :
                    MapsKt.toMutableMap(this.callbacks).entrySet()) {

                int key = next.getKey();
                AppServiceCallback callback = next.getValue();

                try {
                    callback.onServerNotResponding();
                } catch (Exception exception) {
                    String message =
                            "callback[" +
                            key +
                            "].onServerNotResponding failed: " +
                            exception;
                    Log.e("AppService::ServiceCallback", message);
                }
            }

            shutdown();
        }
    }

    /**
     * Adds a Shop action that opens MainActivity with ACTION_SHOP and also makes that intent the
     * notification's tap target. The callback supplies the service context and the label string.
     */
    public static final void addShopAction(
            ServiceCallback callback,
            NotificationBuilder builder,
            String channelId) {

        // Android 12 (API 31) and later require every PendingIntent to declare its mutability, so
        // FLAG_IMMUTABLE is added there. FLAG_UPDATE_CURRENT makes an existing matching
        // PendingIntent take this intent's extras.
        int flag = Build.VERSION.SDK_INT < 31
            ? PendingIntent.FLAG_UPDATE_CURRENT
            : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        AppService service = callback.service;
        Intent intent = new Intent(service, MainActivity.class);
        intent.setAction("ACTION_SHOP");

        // The extras name the notification and channel that the action belongs to. For a channel
        // id that matches neither constant, no extras are added.
        if (Intrinsics.areEqual(channelId, AppService.OTHER_NOTIFICATION_CHANNEL_ID)) {
            intent.putExtra("EXTRA_NOTIFICATION_ID", AppService.OTHER_NOTIFICATION_ID);
            intent.putExtra("EXTRA_NOTIFICATION_CHANNEL_ID", AppService.OTHER_NOTIFICATION_CHANNEL_ID);
        } else if (Intrinsics.areEqual(channelId, AppService.ERROR_NOTIFICATION_CHANNEL_ID)) {
            intent.putExtra("EXTRA_NOTIFICATION_ID", AppService.ERROR_NOTIFICATION_ID);
            intent.putExtra("EXTRA_NOTIFICATION_CHANNEL_ID", AppService.ERROR_NOTIFICATION_CHANNEL_ID);
        }

        // Extras do not count when Android matches PendingIntents, so with request code 0 every
        // call updates the same PendingIntent and carries the extras of the latest call.
        PendingIntent activity = PendingIntent.getActivity(service, 0, intent, flag);
        String string = callback.getString(R.string.notification_action_shop);
        NotificationAction action = new NotificationAction(string, activity);

        // The same PendingIntent serves as both the tap action and the Shop button.
        builder.contentIntent = activity;
        builder.actions.add(action);
    }

    public final int registerCallback(AppServiceCallback delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");

        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so ids are never negative. Any draw
        // that hits an id already in the map is redrawn.
        int nextInt = this.random.nextInt(Integer.MAX_VALUE);
        while (this.callbacks.get(nextInt) != null) {
            nextInt = this.random.nextInt(Integer.MAX_VALUE);
        }

        // The id is returned as the key under which this delegate receives every later event until
        // the map is cleared.
        this.callbacks.put(nextInt, delegate);
        return nextInt;
    }
}

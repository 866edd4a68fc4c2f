/*
 * Coroutine body that starts AppService at most once while it is not running. Under the service's
 * lock it sets running. The first time it also registers the session tracker with the callback,
 * registers a receiver for USB accessory detach and power disconnect broadcasts, and moves the
 * service to the foreground with an initializing notification. It then marks receiverRegistered
 * and launches ServiceInitJob on the default dispatcher with the start intent. invoke builds a
 * fresh instance through create and runs its body immediately.
 */
package app.service;

import com.prisaren.tether.R;

import android.content.Intent;
import android.content.IntentFilter;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;


import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.receiver.ServiceReceiver;


import logging.Logger;

import com.prisaren.tether.service.AppService;

public final class ServiceStartContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppService service;
    public final Intent intent;

    public ServiceStartContinuation(AppService service, Intent intent, Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resume value is a failure, its exception is rethrown before any state changes.
        ResultKt.throwOnFailure(obj);
        AppService appService = this.service;
        Intent intent = this.intent;
        // Locking on the service makes concurrent starts serialize; a second start finds running
        // already true and does nothing.
        synchronized (appService) {
            if (!appService.running) {
                appService.running = true;
                Logger.log("service_state", "started");
                // When running is false but receiverRegistered is already true, the one-time setup
                // is skipped and only ServiceInitJob is launched again.
                if (!appService.receiverRegistered) {
                    ServiceCallback appServiceCallback = appService.callback;
                    // callback and sessionTracker must be initialized before the service is started;
                    // otherwise the start fails here.
                    if (appServiceCallback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    }
                    SessionTracker sessionTracker = appService.sessionTracker;
                    if (sessionTracker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionTracker");
                        throw null;
                    }
                    appServiceCallback.registerCallback(sessionTracker);
                    appService.receiver = new ServiceReceiver(1, appService);
                    IntentFilter intentFilter = new IntentFilter();
                    // These two broadcasts reach the ServiceReceiver: a USB accessory detaching
                    // and the power source disconnecting.
                    intentFilter.addAction("android.hardware.usb.action.USB_ACCESSORY_DETACHED");
                    intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
                    appService.registerReceiver(appService.receiver, intentFilter);
                    String title = appService.getString(R.string.label_notification);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String content = appService.getString(R.string.msg_notification);
                    Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
                    String summary = appService.getString(R.string.state_initializing);
                    Intrinsics.checkNotNullExpressionValue(summary, "getString(...)");
                    // The title, content and summary strings come from resources; the summary
                    // shows the initializing state.
                    appService.startForeground(AppService.SERVICE_NOTIFICATION_ID, appService.buildServiceNotification(title, content, summary, false));
                }
                // This is set after the block, even when it was already true, so the setup above
                // never repeats.
                appService.receiverRegistered = true;
                // launch returns without waiting, so the lock is held only for the setup, and
                // initialization runs off the main thread.
                BuildersKt.launch(appService, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new ServiceInitJob(appService, intent, null));
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServiceStartContinuation(this.service, this.intent, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The coroutine body runs synchronously on the calling thread with Unit as its input, and
        // invoke always returns Unit.
        ServiceStartContinuation continuation = (ServiceStartContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}

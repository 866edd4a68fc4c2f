/*
 * Coroutine body that calls onServerStopped on one listener. invoke makes a fresh instance through
 * create for the given completion and runs invokeSuspend at once, so the body ends without
 * suspending. The listener is fixed at construction and carried into each new instance by create.
 */
package app.service;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Calls onServerStopped on one listener. onServerStopped launches one of these for each registered
 * listener.
 */
public final class ServerStoppedRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;

    public ServerStoppedRequest(AppServiceListener listener, Continuation continuation) {
        super(2, continuation);
        this.listener = listener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so the listener is never called after a failure.
        ResultKt.throwOnFailure(obj);
        this.listener.onServerStopped();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServerStoppedRequest(this.listener, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope must be a CoroutineScope, or this cast throws ClassCastException.
        ServerStoppedRequest request = (ServerStoppedRequest) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }
}

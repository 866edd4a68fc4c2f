package app.service;

import app.model.TetherMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body for onReconnected: calls the listener's onReconnected with the mode.
 */
public final class ReconnectedRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;
    public final TetherMode mode;

    public ReconnectedRequest(AppServiceListener listener, TetherMode mode, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A new instance for the completion runs at once; the body never suspends.
        ReconnectedRequest request = (ReconnectedRequest) create(scope, (Continuation) completion);
        request.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReconnectedRequest(listener, mode, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the listener is called.
        ResultKt.throwOnFailure(obj);
        listener.onReconnected(mode);
        return Unit.INSTANCE;
    }
}

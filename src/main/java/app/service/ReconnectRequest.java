package app.service;

import app.model.TetherMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that calls onReconnect with the stored mode. It has no suspension point, so
 * it completes in a single step.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ReconnectRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;
    public final TetherMode mode;

    public ReconnectRequest(AppServiceListener listener, TetherMode mode, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a copy bound to the completion and runs it immediately. It returns Unit because
        // the body never suspends.
        ReconnectRequest request = (ReconnectRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReconnectRequest(listener, mode, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before onReconnect is called.
        ResultKt.throwOnFailure(obj);
        listener.onReconnect(mode);
        return Unit.INSTANCE;
    }
}

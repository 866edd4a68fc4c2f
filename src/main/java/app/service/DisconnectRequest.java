package app.service;

import app.model.TetherMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that calls onDisconnect with the stored mode. It has no suspension point, so
 * it completes in one step.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DisconnectRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;
    public final TetherMode mode;

    public DisconnectRequest(AppServiceListener listener, TetherMode mode, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs a new instance for the completion immediately. It returns Unit because the body
        // never suspends.
        DisconnectRequest request = (DisconnectRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DisconnectRequest(listener, mode, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before onDisconnect runs.
        ResultKt.throwOnFailure(obj);
        listener.onDisconnect(mode);
        return Unit.INSTANCE;
    }
}

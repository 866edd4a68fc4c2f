package app.service;

import app.model.TetherMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that calls onConnected with the stored mode. It never suspends, so it
 * finishes in one step.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConnectedRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;
    public final TetherMode mode;

    public ConnectedRequest(AppServiceListener listener, TetherMode mode, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A fresh copy bound to the completion runs at once. Unit is returned because nothing
        // suspends.
        ConnectedRequest request = (ConnectedRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ConnectedRequest(listener, mode, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before onConnected is called.
        ResultKt.throwOnFailure(obj);
        listener.onConnected(mode);
        return Unit.INSTANCE;
    }
}

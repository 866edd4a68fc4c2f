package app.service;

import app.model.TetherMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that passes the stored mode and entry to onDisconnectFailed. It never suspends, so
 * it ends in a single step.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DisconnectFailedRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;
    public final TetherMode mode;
    public final ErrorInfo entry;

    public DisconnectFailedRequest(AppServiceListener listener, TetherMode mode, ErrorInfo entry, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.listener = listener;
        this.mode = mode;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a copy bound to the completion and runs it directly. Unit is returned since the
        // body has no suspension point.
        DisconnectFailedRequest request = (DisconnectFailedRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        TetherMode mode = this.mode;
        ErrorInfo entry = this.entry;
        return new DisconnectFailedRequest(listener, mode, entry, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume value, so onDisconnectFailed is not called in that case.
        ResultKt.throwOnFailure(obj);

        TetherMode mode = this.mode;
        ErrorInfo entry = this.entry;

        listener.onDisconnectFailed(mode, entry);

        return Unit.INSTANCE;
    }
}

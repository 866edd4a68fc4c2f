/*
 * Calls onPlugged on the stored listener as a one-step coroutine. invoke creates a copy through
 * create with the given completion and runs it at once.
 */
package app.service;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PluggedRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;

    public PluggedRequest(AppServiceListener listener, Continuation continuation) {
        super(2, continuation);
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Because Unit is the resume value, throwOnFailure never throws on this path.
        PluggedRequest request = (PluggedRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PluggedRequest(listener, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Reached only when the resume value is not a failure. The listener is the only state
        // used.
        listener.onPlugged();
        return Unit.INSTANCE;
    }
}

package app.service;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that passes the stored entry to onServiceError. It has no suspension point, so
 * one step completes it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ServiceErrorRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;
    public final ErrorInfo entry;

    public ServiceErrorRequest(AppServiceListener listener, ErrorInfo entry, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.listener = listener;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a copy bound to the completion and runs it directly. It returns Unit because
        // nothing suspends.
        ServiceErrorRequest request = (ServiceErrorRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ServiceErrorRequest(listener, entry, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before onServiceError is called.
        ResultKt.throwOnFailure(obj);
        listener.onServiceError(entry);
        return Unit.INSTANCE;
    }
}

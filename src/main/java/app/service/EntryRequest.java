package app.service;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that passes the stored entry to onErrorReceived. It has no suspension point, so
 * one step completes it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class EntryRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener service;
    public final ErrorInfo entry;

    public EntryRequest(AppServiceListener service, ErrorInfo entry, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.service = service;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a copy bound to the completion and runs it directly. It returns Unit because
        // nothing suspends.
        EntryRequest request = (EntryRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EntryRequest(service, entry, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before onErrorReceived is called.
        ResultKt.throwOnFailure(obj);
        service.onErrorReceived(entry);
        return Unit.INSTANCE;
    }
}

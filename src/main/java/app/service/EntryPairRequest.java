package app.service;

import app.model.TetherMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that passes the stored device and entry to onModeError. It never suspends, so one
 * step completes it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class EntryPairRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener service;
    public final TetherMode device;
    public final ErrorInfo entry;

    public EntryPairRequest(AppServiceListener service, TetherMode device, ErrorInfo entry, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.service = service;
        this.device = device;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A fresh copy bound to the completion runs directly. Unit is returned because the body
        // has no suspension point.
        EntryPairRequest request = (EntryPairRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        TetherMode device = this.device;
        ErrorInfo entry = this.entry;
        return new EntryPairRequest(service, device, entry, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value, so onModeError is skipped in that case.
        ResultKt.throwOnFailure(obj);

        TetherMode device = this.device;
        ErrorInfo entry = this.entry;

        service.onModeError(device, entry);
        return Unit.INSTANCE;
    }
}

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
 * Coroutine body that passes the stored device and entry to onModeRecovered. It never suspends, so
 * it ends in a single step.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DeviceEntryChangeRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener service;
    public final TetherMode device;
    public final ErrorInfo entry;

    public DeviceEntryChangeRequest(AppServiceListener service, TetherMode device, ErrorInfo entry, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.service = service;
        this.device = device;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a copy bound to the completion and runs it directly. Unit is returned since the
        // body has no suspension point.
        DeviceEntryChangeRequest request = (DeviceEntryChangeRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        TetherMode device = this.device;
        ErrorInfo entry = this.entry;
        return new DeviceEntryChangeRequest(service, device, entry, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value, so onModeRecovered is not called in that case.
        ResultKt.throwOnFailure(obj);

        TetherMode device = this.device;
        ErrorInfo entry = this.entry;

        service.onModeRecovered(device, entry);

        return Unit.INSTANCE;
    }
}

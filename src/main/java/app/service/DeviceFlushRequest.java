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
 * Coroutine body that calls onModeStopped with the stored device. It has no suspension point, so
 * it completes in one step.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DeviceFlushRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener service;
    public final TetherMode device;

    public DeviceFlushRequest(AppServiceListener service, TetherMode device, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.service = service;
        this.device = device;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs a new instance for the completion immediately. It returns Unit because the body
        // never suspends.
        DeviceFlushRequest request = (DeviceFlushRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DeviceFlushRequest(service, device, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before onModeStopped runs.
        ResultKt.throwOnFailure(obj);
        service.onModeStopped(device);
        return Unit.INSTANCE;
    }
}

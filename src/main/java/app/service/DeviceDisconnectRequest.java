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
 * Coroutine body that calls onModeRequested with the stored device. It has no suspension point, so
 * it completes in a single step.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DeviceDisconnectRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener service;
    public final TetherMode device;

    public DeviceDisconnectRequest(AppServiceListener service, TetherMode device, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.service = service;
        this.device = device;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a copy bound to the completion and runs it immediately. It returns Unit because
        // the body never suspends.
        DeviceDisconnectRequest request = (DeviceDisconnectRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DeviceDisconnectRequest(service, device, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before onModeRequested is called.
        ResultKt.throwOnFailure(obj);
        service.onModeRequested(device);
        return Unit.INSTANCE;
    }
}

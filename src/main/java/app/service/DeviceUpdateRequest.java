package app.service;

import app.model.TetherMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body for onDeviceUpdated (the engine's onReconnected): calls onModeAborted with the mode.
 */
public final class DeviceUpdateRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener service;
    public final TetherMode device;

    public DeviceUpdateRequest(AppServiceListener service, TetherMode device, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.service = service;
        this.device = device;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A new instance for the completion runs at once; the body never suspends.
        DeviceUpdateRequest request = (DeviceUpdateRequest) create(scope, (Continuation) completion);
        request.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DeviceUpdateRequest(service, device, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the listener is called.
        ResultKt.throwOnFailure(obj);
        service.onModeAborted(device);
        return Unit.INSTANCE;
    }
}

package app.service;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that calls no listener method. It never suspends, so it completes in one step.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ServiceProbeRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener service;

    public ServiceProbeRequest(AppServiceListener service, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs a fresh instance immediately and returns Unit, since the body cannot suspend.
        ServiceProbeRequest request = (ServiceProbeRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ServiceProbeRequest(service, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The only effect of this line is a NullPointerException when service is null.
        service.getClass();
        return Unit.INSTANCE;
    }
}

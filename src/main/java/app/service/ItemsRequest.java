package app.service;

import app.model.TetherMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

/**
 * Coroutine body that passes the stored device and items to onPurchasesUpdated. It contains no
 * suspension point, so it completes in one step.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ItemsRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener service;
    public final TetherMode device;
    public final List items;

    public ItemsRequest(AppServiceListener service, TetherMode device, List items, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.service = service;
        this.device = device;
        this.items = items;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a new instance for the completion and runs it directly. It returns Unit because
        // the body never suspends.
        ItemsRequest request = (ItemsRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        TetherMode device = this.device;
        List items = this.items;
        return new ItemsRequest(service, device, items, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, so the listener is never called in that case.
        ResultKt.throwOnFailure(obj);

        TetherMode device = this.device;
        List items = this.items;

        service.onPurchasesUpdated(device, items);

        return Unit.INSTANCE;
    }
}

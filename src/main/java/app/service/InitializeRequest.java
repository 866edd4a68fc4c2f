/*
 * Wraps a listener in a coroutine step whose only work is the checks in invokeSuspend. No listener
 * method is called.
 */
package app.service;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class InitializeRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;

    public InitializeRequest(AppServiceListener listener, Continuation continuation) {
        // Arity 2 matches the two arguments of invoke: the scope and the completion.
        super(2, continuation);
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the fresh copy synchronously with Unit and returns Unit whatever that copy
        // produced.
        InitializeRequest request = (InitializeRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InitializeRequest(listener, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Unit passes this check. It throws only on a failure result.
        ResultKt.throwOnFailure(obj);
        // The only effect of this line is a NullPointerException when listener is null.
        listener.getClass();
        return Unit.INSTANCE;
    }
}

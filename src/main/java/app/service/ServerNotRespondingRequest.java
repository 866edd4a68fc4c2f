package app.service;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body for onServerNotResponding (the computer stopped answering): calls the listener's onServerNotResponding.
 */
public final class ServerNotRespondingRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;

    public ServerNotRespondingRequest(AppServiceListener listener, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A new instance for the completion runs at once; the body never suspends.
        ServerNotRespondingRequest request = (ServerNotRespondingRequest) create(scope, (Continuation) completion);
        request.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ServerNotRespondingRequest(listener, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the listener is called.
        ResultKt.throwOnFailure(obj);
        listener.onServerNotResponding();
        return Unit.INSTANCE;
    }
}

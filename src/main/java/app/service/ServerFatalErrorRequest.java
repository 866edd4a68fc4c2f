package app.service;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body for onServerFatalError (the computer's fatal error): calls the listener's onServerFatalError with the error.
 */
public final class ServerFatalErrorRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;
    public final ErrorInfo entry;

    public ServerFatalErrorRequest(AppServiceListener listener, ErrorInfo entry, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the completion.
        super(2, continuation);
        this.listener = listener;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A new instance for the completion runs at once; the body never suspends.
        ServerFatalErrorRequest request = (ServerFatalErrorRequest) create(scope, (Continuation) completion);
        request.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ServerFatalErrorRequest(listener, entry, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the listener is called.
        ResultKt.throwOnFailure(obj);
        listener.onServerFatalError(entry);
        return Unit.INSTANCE;
    }
}

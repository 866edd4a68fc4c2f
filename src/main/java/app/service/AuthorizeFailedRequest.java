/*
 * Runs synchronously when invoke is called. create builds a new instance holding the same
 * listener, mode, list and entry for the supplied completion, and that instance's invokeSuspend
 * runs immediately with Unit. invoke then returns Unit itself rather than the step's result.
 */
package app.service;

import app.model.TetherMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

/**
 * Coroutine body that hands its stored mode, purchases and entry to onAuthorizeFailed. It has no
 * suspension point, so it finishes in a single step.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AuthorizeFailedRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;
    public final TetherMode mode;
    // The same List object goes to every copy and then to the listener. Nothing copies it.
    public final List purchases;
    public final ErrorInfo entry;

    public AuthorizeFailedRequest(AppServiceListener listener, TetherMode mode, List purchases, ErrorInfo entry, Continuation continuation) {
        super(2, continuation);
        this.listener = listener;
        this.mode = mode;
        this.purchases = purchases;
        this.entry = entry;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        AuthorizeFailedRequest request = (AuthorizeFailedRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument, which is the scope, is ignored. Only the completion differs between
        // copies.
        return new AuthorizeFailedRequest(listener, mode, purchases, entry, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        listener.onAuthorizeFailed(mode, purchases, entry);
        return Unit.INSTANCE;
    }
}

/*
 * Delivers onAuthorized through a one-step coroutine. invoke makes a fresh instance via create,
 * bound to the given completion, and calls its invokeSuspend with Unit straight away, so the
 * listener runs on the thread that called invoke.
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
 * Coroutine body that passes the stored mode and purchases to onAuthorized. It contains no
 * suspension point, so it completes in one step.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AuthorizedRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;
    public final TetherMode mode;
    public final List purchases;

    public AuthorizedRequest(AppServiceListener listener, TetherMode mode, List purchases, Continuation continuation) {
        super(2, continuation);
        this.listener = listener;
        this.mode = mode;
        this.purchases = purchases;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create ignores the scope, but an argument that is not a CoroutineScope still fails this
        // cast with a ClassCastException.
        AuthorizedRequest request = (AuthorizedRequest) (create((CoroutineScope) scope, (Continuation) completion));
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        TetherMode mode = this.mode;
        List purchases = this.purchases;
        return new AuthorizedRequest(listener, mode, purchases, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown here, so onAuthorized is not reached in that case.
        ResultKt.throwOnFailure(obj);

        TetherMode mode = this.mode;
        List purchases = this.purchases;

        listener.onAuthorized(mode, purchases);

        return Unit.INSTANCE;
    }
}

/*
 * A coroutine body built from a listener, a tether mode and a purchase list. invoke makes a fresh
 * copy bound to the completion through create and runs its body at once. It returns Unit because
 * nothing in the body suspends.
 */
package app.service;

import app.model.TetherMode;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class AuthorizeRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppServiceListener listener;
    public final TetherMode mode;
    public final List purchases;

    /**
     * Arity 2 matches Function2's two arguments, the scope and the completion.
     */
    public AuthorizeRequest(AppServiceListener listener, TetherMode mode, List purchases, Continuation continuation) {
        super(2, continuation);
        this.listener = listener;
        this.mode = mode;
        this.purchases = purchases;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        ((AuthorizeRequest) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AuthorizeRequest(this.listener, this.mode, this.purchases, continuation);
    }

    /**
     * Rethrows a failed resume value first. After that it only checks that listener, mode and
     * purchases are non-null, throwing on any null, and makes no listener callback.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.listener.getClass();
        Intrinsics.checkNotNullParameter(this.mode, "mode");
        Intrinsics.checkNotNullParameter(this.purchases, "purchases");
        return Unit.INSTANCE;
    }
}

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

    public AuthorizeRequest(AppServiceListener appServiceListener, TetherMode tetherMode, List list, Continuation continuation) {
        super(2, continuation);
        this.listener = appServiceListener;
        this.mode = tetherMode;
        this.purchases = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ((AuthorizeRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AuthorizeRequest(this.listener, this.mode, this.purchases, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.listener.getClass();
        Intrinsics.checkNotNullParameter(this.mode, "mode");
        Intrinsics.checkNotNullParameter(this.purchases, "purchases");
        return Unit.INSTANCE;
    }
}

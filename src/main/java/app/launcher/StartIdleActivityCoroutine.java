/*
 * Coroutine body that starts IdleActivity from each activity registered in an IdleManager. invoke
 * builds a fresh instance bound to the given continuation and runs its body directly. The body has
 * no suspension point, so it finishes in one pass and returns Unit.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.startup.ActivityHolder;

import com.prisaren.tether.activities.idle.IdleActivity;
import com.prisaren.tether.activities.main.helpers.IdleManager;

public final class StartIdleActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IdleManager idleManager;

    public StartIdleActivityCoroutine(IdleManager idleManager, Continuation continuation) {
        super(2, continuation);
        this.idleManager = idleManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // create ignores the scope and only copies idleManager into the new instance.
        StartIdleActivityCoroutine coroutine = (StartIdleActivityCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new StartIdleActivityCoroutine(this.idleManager, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result rethrows its exception before any activity is started.
        ResultKt.throwOnFailure(result);
        // With no listeners nothing starts; each holder's activity serves as the Context for its
        // own intent, so one idle screen opens per registered activity.
        for (ActivityHolder activityHolder : this.idleManager.listeners) {
            Context context = activityHolder.activity;
            context.startActivity(new Intent(context, IdleActivity.class));
        }
        return Unit.INSTANCE;
    }
}

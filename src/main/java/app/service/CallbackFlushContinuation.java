package app.service;

import app.binding.BindingAdapters;

import app.coroutines.CoroutineSignal;
import app.coroutines.SuspendBlock;
import app.coroutines.SuspendContinuation;
import app.coroutines.TaskScope;

import app.functions.BiConsumerFunction;

import app.lang.VoidResult;

/**
 * Calls onShutdown on one listener. onServerStopped launches one of these for each registered
 * listener.
 */
public final class CallbackFlushContinuation extends SuspendBlock implements BiConsumerFunction {
    public final AppServiceListener callback;

    public CallbackFlushContinuation(AppServiceListener callback, SuspendContinuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSignal suspended = CoroutineSignal.COROUTINE_SUSPENDED;
        BindingAdapters.throwOnFailure(obj);
        this.callback.onShutdown();
        return VoidResult.INSTANCE;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new CallbackFlushContinuation(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CallbackFlushContinuation continuation = (CallbackFlushContinuation) create((TaskScope) obj, (SuspendContinuation) obj2);
        VoidResult unit = VoidResult.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}

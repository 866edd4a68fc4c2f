/*
 * A coroutine body written as a state machine: invoke makes a fresh copy through create, whose
 * invokeSuspend runs with label 0 and starts the delay, then, once resumed with label 1, dismisses
 * the dialog.
 */
package ui.dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * Waits out the rest of the wait dialog's minimum duration (minDuration - elapsed milliseconds),
 * then dismisses it without a further check.
 */
public final class DismissDelayLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int minDuration;
    public final long elapsed;
    public final WaitDialogFragment dialog;
    /**
     * 0 before the delay starts and 1 after it; any other value makes invokeSuspend throw.
     */
    public int label;

    public DismissDelayLambda(int minDuration, long elapsed, WaitDialogFragment dialog, Continuation continuation) {
        super(2, continuation);
        this.minDuration = minDuration;
        this.elapsed = elapsed;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((DismissDelayLambda) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        // Each run gets its own copy of the captured values and a label starting at 0.
        return new DismissDelayLambda(minDuration, elapsed, dialog, continuation);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                // label is set before the call so that a resume lands in case 1. With minDuration
                // 500 and elapsed 200 it waits 300 ms. When elapsed is past minDuration the delay
                // is zero or negative, and kotlinx.coroutines returns at once without suspending.
                if (DelayKt.delay(minDuration - elapsed, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        WaitDialogFragment.dismissImmediately(dialog);
        return Unit.INSTANCE;
    }
}

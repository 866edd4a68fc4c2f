package billing;

import android.app.Activity;

/**
 * Resumption state for buyUniversalTetheringPro. invokeSuspend stores the resumed value and re-enters that
 * method with this object.
 */
public final class BuyUniversalTetheringProContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Activity activity;
    public BillingManager helper;
    public final BillingManager owner;
    public Object result;
    public int label;

    public BuyUniversalTetheringProContinuation(BillingManager helper, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks the call as a resumption
        label |= 0x80000000;
        // Passes null for the activity. The set sign bit in label identifies this call as a
        // resumption.
        return owner.buyUniversalTetheringPro(null, this);
    }
}

package billing;

/**
 * Resumption state for ensureConnected. invokeSuspend stores the resumed value and re-enters that method with
 * this object.
 */
public final class EnsureConnectedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex lock;
    public BillingManager helper;
    public final BillingManager owner;
    public Object result;
    public int label;

    public EnsureConnectedContinuation(BillingManager helper, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks the call as a resumption
        label |= 0x80000000;
        return owner.ensureConnected(this);
    }
}

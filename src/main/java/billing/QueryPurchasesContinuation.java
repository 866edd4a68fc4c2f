package billing;

/**
 * Resumption state for queryPurchases. invokeSuspend stores the resumed value and re-enters that method with
 * this object.
 */
public final class QueryPurchasesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BillingManager helper;
    public final BillingManager owner;
    public Object result;
    public int label;

    public QueryPurchasesContinuation(BillingManager helper, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks the call as a resumption
        label |= 0x80000000;
        return this.owner.queryPurchases(this);
    }
}

package billing;

/**
 * Resumption state for queryPurchases. p stores the resumed value and re-enters that method with
 * this object.
 */
public final class QueryPurchasesContinuation extends s6.c_2 {
    public BillingManager helper;
    public final BillingManager owner;
    public Object result;
    public int label;

    public QueryPurchasesContinuation(BillingManager helper, q6.d_2 completion) {
        super(completion);
        this.owner = helper;
    }

    @Override
    public final Object p(Object result) {
        this.result = result;
        // the sign bit marks the call as a resumption
        label |= 0x80000000;
        return this.owner.queryPurchases(this);
    }
}

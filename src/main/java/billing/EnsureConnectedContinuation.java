package billing;

/**
 * Resumption state for ensureConnected. p stores the resumed value and re-enters that method with
 * this object.
 */
public final class EnsureConnectedContinuation extends s6.c_2 {
    public p7.a_2 lock;
    public BillingManager helper;
    public final BillingManager owner;
    public Object result;
    public int label;

    public EnsureConnectedContinuation(BillingManager helper, q6.d_2 completion) {
        super(completion);
        this.owner = helper;
    }

    @Override
    public final Object p(Object result) {
        this.result = result;
        // the sign bit marks the call as a resumption
        label |= 0x80000000;
        return owner.ensureConnected(this);
    }
}

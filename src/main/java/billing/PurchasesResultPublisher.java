package billing;

import java.util.List;

/**
 * A callback which is used by coroutines to propagate the result to the caller
 */
public final class PurchasesResultPublisher {
    public final q6.d_2 callback;

    public PurchasesResultPublisher(q6.j_2 callback) {
        this.callback = callback;
    }

    /**
     * Keeps only the response code from r. The list p is passed as is, wrapped together with the
     * code in one QueryPurchasesResult.
     */
    public final void publish(v1.g_2 r, List p) {
        b5.a_2.l("r", r);
        b5.a_2.l("p", p);
        final int responseCode = r.a;
        final QueryPurchasesResult result = new QueryPurchasesResult(responseCode, p);
        callback.h(result);
    }
}

package billing;

import java.util.List;

/**
 * A callback which is used by coroutines to propagate the result to the caller
 */
public final class PurchasesResultPublisher {
    public final kotlin.coroutines.Continuation callback;

    public PurchasesResultPublisher(kotlin.coroutines.Continuation callback) {
        this.callback = callback;
    }

    /**
     * Keeps only the response code from r. The list p is passed as is, wrapped together with the
     * code in one QueryPurchasesResult.
     */
    public final void publish(com.android.billingclient.api.BillingResult r, List p) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p, "p");
        final int responseCode = r.getResponseCode();
        final QueryPurchasesResult result = new QueryPurchasesResult(responseCode, p);
        callback.resumeWith(result);
    }
}

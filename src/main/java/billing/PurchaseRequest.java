/*
 * Holds a billing purchase, the Volley queue used for it, and an attempts counter that starts at 0
 * and is not changed here.
 */
package billing;

import com.android.volley.RequestQueue;

import com.android.billingclient.api.Purchase;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseRequest {
    public final Purchase purchase;
    public final RequestQueue requestQueue;
    public int attempts;

    public PurchaseRequest(RequestQueue requestQueue, Purchase purchase) {
        Intrinsics.checkNotNullParameter(requestQueue, "requestQueue");
        this.requestQueue = requestQueue;
        this.purchase = purchase;
    }
}

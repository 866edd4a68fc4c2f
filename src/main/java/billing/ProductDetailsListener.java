/*
 * Receives product-detail query results and caches each ProductDetails by product id in the map
 * that BillingSetupListener checks for non-emptiness, then resumes the waiting caller. Failed or
 * empty responses increment tries and launch a ProductDetailsRetry coroutine. BillingSetupListener
 * sets cont and resets tries before starting a query.
 */
package billing;

import android.util.Log;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;


import cache.SharedCache;

import com.android.billingclient.api.BillingClient;


import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final BillingClient billingClient;
    public final Map productDetailsMap;
    /**
     * Last response code seen; starts at 6, BillingResponseCode.ERROR, until the first response
     * arrives.
     */
    public int responseCode;
    public Continuation cont;
    /**
     * Failed responses in the current query cycle; read at the start of each callback to stop
     * retrying.
     */
    public int tries;

    public ProductDetailsListener(BillingClient billingClient, ConcurrentHashMap productDetailsMap) {
        this.billingClient = billingClient;
        this.productDetailsMap = productDetailsMap;
        this.responseCode = 6;
    }

    @Override
    public final synchronized void onProductDetailsResponse(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int code = billingResult.getResponseCode();
        this.responseCode = code;
        Logger.log("BillingManager::ProductDetailsResponseListener", "onProductDetailsResponse: responseCode=" + code);
        // The cap is tested before the result is inspected, so the response arriving with tries at
        // 3 goes straight to the caller, whatever its code, and its list is not cached. Failures
        // raise tries to 1, 2 and 3, each launching a retry, and the response after the third
        // retry ends the cycle.
        if (this.tries >= 3) {
            Log.e("BillingManager::ProductDetailsResponseListener", "Cannot fetch product details: max tries reached");
            Continuation continuation = this.cont;
            if (continuation != null) {
                ConcurrentHashMap sharedMap = SharedCache.map;
                try {
                    continuation.resumeWith(billingResult);
                } catch (Exception e) {
                }
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cont");
                throw null;
            }
        }
        // An empty list counts as a failure even when the code is 0.
        if (!(!list.isEmpty() && this.responseCode == 0)) {
            this.tries++;
            Log.e("BillingManager::ProductDetailsResponseListener", "Cannot fetch product details: response code (" + this.responseCode + ')');
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProductDetailsRetry(this, null));
            return;
        }
        Log.i("BillingManager::ProductDetailsResponseListener", "Product details fetched successfully");
        Logger.setKey("billing_client_state", "product_details_fetched");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ProductDetails productDetails = (ProductDetails) it.next();
            Map map = this.productDetailsMap;
            String productId = productDetails.getProductId();
            Intrinsics.checkNotNullExpressionValue(productId, "getProductId(...)");
            // put replaces any entry with the same id, so a repeated fetch refreshes entries
            // rather than duplicating them.
            map.put(productId, productDetails);
        }
        Continuation continuation2 = this.cont;
        if (continuation2 != null) {
            ConcurrentHashMap sharedMap = SharedCache.map;
            try {
                continuation2.resumeWith(billingResult);
            } catch (Exception e) {
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cont");
            throw null;
        }
    }
}

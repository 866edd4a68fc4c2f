/*
 * Reacts to the billing client's connection setup and finishes a suspended caller through the
 * continuation in cont. When the client is already ready and product details are cached, the
 * caller is resumed at once with an OK result. After a successful setup, the continuation is
 * handed to ProductDetailsListener, which resumes it once the in-app products from ProductCatalog
 * have been queried. Billing-unavailable resumes the caller right away, while other failure codes
 * launch up to three SetupRetry coroutines before resuming it with the failure. cont must be
 * assigned before any setup callback arrives, or an UninitializedPropertyAccessException is
 * thrown.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import products.ProductCatalog;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams.Product;
import com.android.billingclient.api.QueryProductDetailsParams;

public final class BillingSetupListener implements BillingClientStateListener {
    public final BillingClient billingClient;
    public final ProductDetailsListener productDetailsListener;
    /**
     * Failed setup attempts counted by onBillingSetupFinished; its value decides whether another
     * SetupRetry is launched.
     */
    public int retryCount;
    /**
     * Continuation of the caller waiting for setup; resumed here, or by ProductDetailsListener
     * after a successful setup.
     */
    public Continuation cont;

    public BillingSetupListener(BillingClient billingClient, ProductDetailsListener productDetailsListener) {
        this.billingClient = billingClient;
        this.productDetailsListener = productDetailsListener;
    }

    /**
     * Synchronized, so updates to retryCount and the handover of cont from concurrent callbacks do
     * not interleave.
     */
    public final synchronized void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Logger.log("BillingManager::BillingClientStateListener", "onBillingSetupFinished: responseCode=" + billingResult.getResponseCode());
        // Client already connected and product details cached: report success right away
        if (this.billingClient.isReady() && !this.productDetailsListener.productDetailsMap.isEmpty()) {
            Continuation continuation = this.cont;
            if (continuation != null) {
                // Response code 0 is BillingResponseCode.OK; the empty debug message gives the
                // caller a success result without a new query.
                BillingResult result = BillingResult.newBuilder()
                        .setResponseCode(0)
                        .setDebugMessage("").build();
                ConcurrentHashMap sharedMap = SharedCache.map;
                try {
                    continuation.resumeWith(result);
                } catch (Exception e) {
                }
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cont");
                throw null;
            }
        }
        int responseCode = billingResult.getResponseCode();
        Continuation continuation;
        // Only on OK are product details requested, and the method then returns without resuming,
        // leaving that to ProductDetailsListener.
        if (responseCode == 0) {
            Logger.setKey("billing_client_state", "ready");
            Log.i("BillingManager::BillingClientStateListener", "Billing client setup successful");
            ArrayList productList = new ArrayList();
            // Every catalog id is queried as an in-app (one-time) product within a single request.
            for (String productId : (List<String>) ProductCatalog.productIds) {
                Product.Builder productBuilder = Product.newBuilder();
                productBuilder.setProductId(productId);
                productBuilder.setProductType("inapp");
                productList.add(productBuilder.build());
            }
            QueryProductDetailsParams.Builder heartbeatDateSet = QueryProductDetailsParams.newBuilder();
            heartbeatDateSet.setProductList(productList);
            QueryProductDetailsParams params = heartbeatDateSet.build();
            ProductDetailsListener productDetailsListener = this.productDetailsListener;
            continuation = this.cont;
            if (continuation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cont");
                throw null;
            }
            productDetailsListener.getClass();
            // Handing over the continuation and resetting tries gives each query its own retry
            // budget.
            productDetailsListener.cont = continuation;
            productDetailsListener.tries = 0;
            this.billingClient.queryProductDetailsAsync(params, this.productDetailsListener);
            return;
        }
        // Code 3 is BillingResponseCode.BILLING_UNAVAILABLE, which is not retried.
        if (responseCode != 3) {
            Log.e("BillingManager::BillingClientStateListener", "Cannot setup billing client: response code (" + responseCode + ')');
            int previousCount = this.retryCount;
            this.retryCount = previousCount + 1;
            // The pre-increment value is compared: counts 0, 1 and 2 launch a retry, so the fourth
            // failure (previous count 3) resumes the caller with the failing result.
            if (previousCount < 3) {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetupRetry(this, null));
                return;
            }
            continuation = this.cont;
            if (continuation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cont");
                throw null;
            }
        } else {
            Log.e("BillingManager::BillingClientStateListener", "Billing is unavailable");
            Logger.setKey("billing_client_state", "unavailable");
            continuation = this.cont;
            if (continuation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cont");
                throw null;
            }
        }
        // Both failure branches end here and resume the caller with the client's own result.
        ConcurrentHashMap sharedMap = SharedCache.map;
        try {
            continuation.resumeWith(billingResult);
        } catch (Exception e) {
        }
    }

    /**
     * Only logged: the client then reports not ready, so the next ensureConnected connects again.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        Log.w("BillingManager::BillingClientStateListener", "onBillingServiceDisconnected");
    }
}

package billing2;

import android.util.Log;

import app.coroutines.Continuation;
import app.crashlog.CrashlyticsHolder;

import logging.Logger;

import checks.Intrinsics;

import cache.SharedCache;

import client.BillingClient;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import async.ByteKeys;
import async.CoroutineDispatchers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import products.ProductCatalog;

import v1.BillingClientImpl;
import v1.BillingResult;
import v1.ProductBuilder;
import v1.QueryParams;

import v4.HeartbeatDateSet;

public final class BillingSetupListener {
    public final BillingClient billingClient;
    public final ProductDetailsListener productDetailsListener;
    public int retryCount;
    public Continuation cont;

    public BillingSetupListener(BillingClientImpl billingClient, ProductDetailsListener productDetailsListener) {
        this.billingClient = billingClient;
        this.productDetailsListener = productDetailsListener;
    }

    /**
     * Every path either resumes cont, passes it to productDetailsListener for the details query,
     * or schedules a retry. cont must be assigned before this runs, or throwUninitialized throws.
     * The method is synchronized so that overlapping callbacks do not interleave the retry
     * counting.
     */
    public final synchronized void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkParameter("billingResult", billingResult);
        FirebaseCrashlytics firebaseCrashlytics = CrashlyticsHolder.crashlytics;
        Logger.log("BillingManager::BillingClientStateListener", "onBillingSetupFinished: responseCode=" + billingResult.responseCode);
        // Client already connected and product details cached: report success right away
        if (this.billingClient.isReady() && !this.productDetailsListener.productDetailsMap.isEmpty()) {
            Continuation continuation = this.cont;
            if (continuation != null) {
                // The caller gets a new result with code 0 and an empty message instead of the
                // incoming one. So even a failed reconnect reads as success while cached details
                // exist.
                BillingResult result = new BillingResult();
                result.responseCode = 0;
                result.debugMessage = "";
                ConcurrentHashMap sharedMap = SharedCache.map;
                try {
                    continuation.resumeWith(result);
                } catch (Exception e) {
                }
                return;
            } else {
                Intrinsics.throwUninitialized("cont");
                throw null;
            }
        }
        int responseCode = billingResult.responseCode;
        Continuation continuation;
        if (responseCode == 0) {
            Logger.setKey("billing_client_state", "ready");
            Log.i("BillingManager::BillingClientStateListener", "Billing client setup successful");
            // Every catalog id is queried as an in-app product. An empty catalog still sends a
            // query, with an empty list.
            ArrayList productList = new ArrayList();
            for (String productId : (List<String>) ProductCatalog.productIds) {
                ProductBuilder productBuilder = new ProductBuilder(0);
                productBuilder.productId = productId;
                productBuilder.productType = "inapp";
                productList.add(productBuilder.build());
            }
            HeartbeatDateSet heartbeatDateSet = new HeartbeatDateSet(null);
            heartbeatDateSet.setProductList(productList);
            QueryParams params = new QueryParams(heartbeatDateSet);
            ProductDetailsListener productDetailsListener = this.productDetailsListener;
            continuation = this.cont;
            if (continuation == null) {
                Intrinsics.throwUninitialized("cont");
                throw null;
            }
            productDetailsListener.getClass();
            // The details listener takes over the same continuation and starts with a fresh try
            // count. It resumes the caller once details arrive or its retries run out.
            productDetailsListener.cont = continuation;
            productDetailsListener.tries = 0;
            this.billingClient.queryProductDetails(params, this.productDetailsListener);
            return;
        }
        if (responseCode != 3) {
            Log.e("BillingManager::BillingClientStateListener", "Cannot setup billing client: response code (" + responseCode + ')');
            // The count is checked before it is incremented, and it is never reset here. Counts 0,
            // 1 and 2 schedule a retry; the fourth failure resumes cont with the failing result.
            int previousCount = this.retryCount;
            this.retryCount = previousCount + 1;
            if (previousCount < 3) {
                ByteKeys.launch(ByteKeys.scope(CoroutineDispatchers.dispatcher), null, new SetupRetry(this, null), 3);
                return;
            }
            continuation = this.cont;
            if (continuation == null) {
                Intrinsics.throwUninitialized("cont");
                throw null;
            }
        } else {
            // Code 3 is not retried, and the caller receives this result directly.
            Log.e("BillingManager::BillingClientStateListener", "Billing is unavailable");
            Logger.setKey("billing_client_state", "unavailable");
            continuation = this.cont;
            if (continuation == null) {
                Intrinsics.throwUninitialized("cont");
                throw null;
            }
        }
        ConcurrentHashMap sharedMap = SharedCache.map;
        try {
            continuation.resumeWith(billingResult);
        } catch (Exception e) {
        }
    }
}

// Stand-in for Google Play Billing (com.android.billingclient:billing), which the package registry does
// not serve. A client with no store behind it: it connects, describes the products asked for, and answers
// unpaid (no purchase owned, every purchase flow ends without a purchase). Only the public names and shapes
// this project calls; see stubs/README.md.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The client that {@link BillingClient.Builder#build()} returns. Connection and queries answer at once,
 * on the calling thread; the end of a purchase flow is reported afterwards, posted to the main thread.
 */
final class StoreLessBillingClient extends BillingClient {
    private static final String TAG = "BillingClient";

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    StoreLessBillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected; call startConnection first.");
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /** Connects at once and reports OK. */
    @Override
    public void startConnection(@NonNull BillingClientStateListener listener) {
        ready = true;
        Log.i(TAG, "startConnection: connected (no store behind this client)");
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    @Override
    public void endConnection() {
        ready = false;
        Log.i(TAG, "endConnection");
    }

    /** Describes every product asked for: its id and type, with the id as title and name. */
    @Override
    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                                         @NonNull ProductDetailsResponseListener listener) {
        if (!ready) {
            listener.onProductDetailsResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProducts()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        Log.i(TAG, "queryProductDetailsAsync: " + details);
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    /**
     * No purchase is owned: the list is empty, unless a test has put purchases in through
     * {@link TestPurchases#add}, which in-app queries then return.
     */
    @Override
    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params,
                                    @NonNull PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<Purchase> purchases = ProductType.INAPP.equals(params.getProductType())
                ? TestPurchases.owned() : new ArrayList<>();
        Log.i(TAG, "queryPurchasesAsync(" + params.getProductType() + "): " + purchases.size() + " purchase(s)");
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
    }

    /**
     * Returns OK, then reports through the PurchasesUpdatedListener, posted to the main thread, that the
     * flow ended without a purchase: USER_CANCELED with a null purchase list.
     */
    @NonNull
    @Override
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        Log.i(TAG, "launchBillingFlow: " + params.getProductDetailsParamsList().size() + " product(s); no store, so no purchase");
        final BillingResult ended = result(BillingResponseCode.USER_CANCELED,
                "No store behind this client: the purchase flow ended without a purchase.");
        new Handler(Looper.getMainLooper()).post(() -> purchasesUpdatedListener.onPurchasesUpdated(ended, null));
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public String toString() {
        return "BillingClient(stand-in, ready=" + ready + ")";
    }
}

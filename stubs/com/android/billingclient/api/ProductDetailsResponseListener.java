// Stand-in for Google Play Billing (com.android.billingclient:billing), which the package registry does
// not serve. Only the public names and shapes this project calls; see stubs/README.md.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

/** Receives the answer of BillingClient.queryProductDetailsAsync. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList);
}

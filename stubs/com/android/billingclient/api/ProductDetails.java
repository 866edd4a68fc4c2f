// Stand-in for Google Play Billing (com.android.billingclient:billing), which the package registry does
// not serve. Only the public names and shapes this project calls; see stubs/README.md.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

/** A product as the client describes it: the id and type asked for; the id also serves as title and name. */
public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    /** One of {@link BillingClient.ProductType}. */
    @NonNull
    public String getProductType() {
        return productType;
    }

    @NonNull
    public String getTitle() {
        return productId;
    }

    @NonNull
    public String getName() {
        return productId;
    }

    @NonNull
    @Override
    public String toString() {
        return "ProductDetails(productId=" + productId + ", productType=" + productType + ")";
    }
}

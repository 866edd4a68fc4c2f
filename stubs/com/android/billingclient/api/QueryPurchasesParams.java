// Stand-in for Google Play Billing (com.android.billingclient:billing), which the package registry does
// not serve. Only the public names and shapes this project calls; see stubs/README.md.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

/** Which purchases a query asks for: those of one product type. */
public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    String getProductType() {
        return productType;
    }

    public static final class Builder {
        private String productType;

        private Builder() {
        }

        /** One of {@link BillingClient.ProductType}. */
        @NonNull
        public Builder setProductType(@NonNull String productType) {
            this.productType = productType;
            return this;
        }

        /** @throws IllegalArgumentException when no product type is set */
        @NonNull
        public QueryPurchasesParams build() {
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set.");
            }
            return new QueryPurchasesParams(productType);
        }
    }
}

// Stand-in for Google Play Billing (com.android.billingclient:billing), which the package registry does
// not serve. Only the public names and shapes this project calls; see stubs/README.md.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

/** Told how BillingClient.startConnection ended, and when the connection is lost. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(@NonNull BillingResult billingResult);

    void onBillingServiceDisconnected();
}

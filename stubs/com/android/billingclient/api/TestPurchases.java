// Stand-in for Google Play Billing (com.android.billingclient:billing), which the package registry does
// not serve. Only the public names and shapes this project calls; see stubs/README.md.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Not part of Play Billing: the one way a purchase gets into the stand-in client, for tests only (main
 * code never calls it). Purchases added here are owned: every client's in-app queryPurchasesAsync
 * returns them from then on. They live as long as this class does (Robolectric keeps it across the
 * tests of one sandbox): call {@link #clear()} between tests.
 */
@VisibleForTesting
public final class TestPurchases {
    private static final List<Purchase> OWNED = new CopyOnWriteArrayList<>();

    private TestPurchases() {
    }

    /** Builds a Purchase from the store's JSON and signature, as new Purchase(json, signature) does, and owns it. */
    @NonNull
    public static Purchase add(@NonNull String originalJson, @NonNull String signature) throws JSONException {
        Purchase purchase = new Purchase(originalJson, signature);
        OWNED.add(purchase);
        return purchase;
    }

    /** Forgets every purchase added. */
    public static void clear() {
        OWNED.clear();
    }

    static List<Purchase> owned() {
        return new ArrayList<>(OWNED);
    }
}

/*
 * Forwards purchase updates to every registered ActivityQueueHolder. For each purchase and each
 * holder, an unacknowledged purchase gets an AcknowledgePurchaseStarter coroutine launched in the
 * holder's activity scope, wrapping a PurchaseRequest built from that holder's request queue. The
 * billingResult is not inspected beyond its null check, so the list alone decides what happens.
 */
package billing;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

import android.util.Log;



import com.android.billingclient.api.Purchase;


import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.android.billingclient.api.BillingResult;

public final class PurchasesListener {
    public final Set purchaseHandlers;

    public PurchasesListener(HashSet set) {
        this.purchaseHandlers = set;
    }

    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Logger.log("BillingManager::PurchasesUpdatedListener", "onPurchasesUpdated");
        // A null or empty list ends the call without launching anything.
        if (list == null || list.isEmpty()) {
            return;
        }
        Log.i("BillingManager::PurchasesUpdatedListener", "Purchases updated: " + list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            // Launches multiply: two unacknowledged purchases and three holders start six
            // coroutines.
            for (ActivityQueueHolder activityQueueHolder : (Set<ActivityQueueHolder>) this.purchaseHandlers) {
                activityQueueHolder.getClass();
                Intrinsics.checkNotNullParameter(purchase, "purchase");
                // Only purchases that are not yet acknowledged get handled
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseStarter acknowledgePurchaseStarter = new AcknowledgePurchaseStarter(new PurchaseRequest(activityQueueHolder.requestQueue, purchase), null);
                    BuildersKt.launch(activityQueueHolder.activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, acknowledgePurchaseStarter);
                }
            }
        }
    }
}

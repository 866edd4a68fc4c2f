/*
 * Queries owned purchases on the IO dispatcher, wraps each one as a GooglePurchase and hands the
 * list, with the query's response code, to the service's device for authorization.
 * AuthorizeLaunchLambda forwards to this. Exceptions are logged, not rethrown.
 */
package app.service

import android.util.Log
import billing.GooglePurchase
import billing.PurchaseListWrapper
import com.prisaren.tether.TetherApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun authorizeLaunchLambda(callback: ServiceCallback) {
    withContext(Dispatchers.IO) {
        // The outer catch covers reaching the application component and billing manager and the
        // purchase query itself.
        try {
            val application = callback.service.application as TetherApplication
            val component = application.component

            val billingManager = component.billingManager
            val purchaseWrapper = billingManager.queryPurchases()

            try {
                // An element that isn't a Purchase throws ClassCastException here, which the inner
                // catch logs. If device is null, authorize is skipped.
                val purchaseList = purchaseWrapper.purchases.mapTo(ArrayList()) { GooglePurchase(it as com.android.billingclient.api.Purchase) }
                callback.service.device?.authorize(PurchaseListWrapper(purchaseList), purchaseWrapper.responseCode)
            } catch (error: Exception) {
                Log.e("AppService::ServiceCallback", "authorize failed: $error")
            }

        } catch (purchase: Exception) {
            Log.e("AppService::ServiceCallback", "authorize failed: $purchase")
        }
    }
}

/** Asks the engine to authorize the session with the owned purchases (launched on onConnected). */
class AuthorizeLaunchLambda(
    private val callback: ServiceCallback,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        authorizeLaunchLambda(callback)
    }
}

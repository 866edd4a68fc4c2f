package purchase.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewModelScope
import app.billing.BillingClientHolder
import billing.GooglePurchase
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch
import logging.Logger
import products.ProductCatalog

/**
 * The shop: the three products of ProductCatalog, bought through billingClient. The row's second
 * button buys index 0 (tether_pro), the first index 1 (reverse_tether_pro), the third index 2
 * (universal_tether_pro). A button is disabled when the user owns what it buys.
 */
class ShopViewModel(val billingClient: BillingClientHolder) : ButtonViewState() {

    /** The product id of the index in ProductCatalog. */
    fun getSku(index: Int): String = ProductCatalog.productIds[index]

    /** Checks the owned products each time the shop starts. */
    fun addLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) refreshOwned()
        })
    }

    /** Disables the buttons of owned products; a failed query leaves the buttons as they are. */
    fun refreshOwned() {
        // On the main thread, until the view model is cleared.
        viewModelScope.launch {
            val result = billingClient.queryPurchases()
            if (result.responseCode != 0) {
                Logger.log(TAG, "purchases not known: response code ${result.responseCode}")
                return@launch
            }
            val owned = result.purchases.mapNotNull {
                try {
                    GooglePurchase(it as Purchase).productId
                } catch (e: Exception) {
                    null
                }
            }.toSet()
            val normal = ProductCatalog.TETHER_PRO in owned
            val reverse = ProductCatalog.REVERSE_TETHER_PRO in owned
            val universal = ProductCatalog.UNIVERSAL_TETHER_PRO in owned
            secondEnabled.set(!normal && !universal)
            firstEnabled.set(!reverse && !universal)
            thirdEnabled.set(!universal && !(normal && reverse))
        }
    }

    private companion object {
        const val TAG = "ShopViewModel"
    }
}

package app.billing

import androidx.fragment.app.FragmentActivity
import billing.BillingManager
import billing.QueryPurchasesResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import injection.AppComponent

/**
 * The shop's billing client: the app's BillingManager as the shop uses it. ShopComponent attaches the
 * manager (provideBillingClient) before the shop's view model gets it.
 */
class BillingClientHolder {
    lateinit var manager: BillingManager

    /** This holder on the component's billing manager. */
    fun provideBillingClient(component: AppComponent): BillingClientHolder {
        manager = component.getBillingManager()
        return this
    }

    /** The Play Billing client. */
    val client: BillingClient
        get() = manager.client

    /** The product details the client has fetched, by product id. */
    val productsCache: Map<String, ProductDetails>
        get() = manager.productsCache

    /** Connects the client and fetches the product details (when not done yet). */
    suspend fun launchReadyFlow(): BillingResult = manager.ensureConnected()

    /** Buys the product: its purchase flow, up to the flow's end (BillingManager.purchase). */
    suspend fun launchBillingFlow(activity: FragmentActivity, productSku: String): BillingResult =
        manager.purchase(activity, productSku)

    /** The purchases the user owns. */
    suspend fun queryPurchases(): QueryPurchasesResult = manager.queryPurchases()
}

package billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import logging.Logger
import products.ProductCatalog
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred

class BillingManager(context: Context) {

    private val billingClient: BillingClient
    private val billingRepository: BillingSetupListener
    /** The activities' acknowledgement holders (PurchasesListener hands each new purchase to them). */
    val listeners = HashSet<ActivityQueueHolder>()

    /** The end of the purchase flow that purchase waits for; null while none runs. */
    @Volatile
    private var flowEnd: CompletableDeferred<BillingResult>? = null
    
    /**
     * Filled by ProductDetailsListener; while empty, ensureConnected reconnects even if the client
     * reports ready.
     */
    private val productDetails = ConcurrentHashMap<String, ProductDetails>()

    private val mutex = Mutex()

    init {
        val purchasesListener = PurchasesListener(listeners)
        // The purchases listener is built first because the client's constructor takes it.
        billingClient = BillingClient.newBuilder(context).setListener { result, purchases -> purchasesListener.onPurchasesUpdated(result, purchases); flowEnd?.complete(result) }.enablePendingPurchases().build()

        billingRepository = BillingSetupListener(
            billingClient,
            ProductDetailsListener(
                billingClient,
                productDetails
            )
        )

        Logger.setKey("billing_client_state", "not-ready")
    }

    companion object {
        private const val TAG = "BillingManager"
        const val REVERSE_TETHER_PRO_ID = "reverse_tether_pro"
        const val UNIVERSAL_TETHER_PRO_ID = "universal_tether_pro"
    }

    suspend fun ensureConnected(): BillingResult {
        // The lock stays held while suspended, so concurrent callers wait their turn and never
        // overwrite the single continuation slot on billingRepository.
        mutex.lock()
        try {
            // Already connected and product details loaded: nothing to do
            if (billingClient.isReady && productDetails.isNotEmpty()) {
                return BillingResult.newBuilder().setResponseCode(0).setDebugMessage("").build()
            }

            return suspendCoroutine { cont ->
                billingRepository.cont = cont
                // Resets the retry count so each connect attempt starts from zero.
                billingRepository.retryCount = 0
                billingClient.startConnection(billingRepository)
            }
        } finally {
            mutex.unlock()
        }
    }

    /** The purchase flow of universal_tether_pro (both modes). */
    suspend fun buyUniversalTetheringPro(activity: FragmentActivity): BillingResult {
        Logger.log(TAG, "buyUniversalTetheringPro")
        val result = ensureConnected()
        // Any non-zero code is returned as is, so the caller sees the connection failure.
        if (result.responseCode != 0) return result

        val details = productDetails[UNIVERSAL_TETHER_PRO_ID]
            ?: return BillingResult.newBuilder().setResponseCode(4).setDebugMessage("").build()

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .apply { setProductDetails(details) }
            .build().let { listOf(it) }

        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(ArrayList(productDetailsParams)).build()
        return billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /** The purchase flow of reverse_tether_pro. */
    suspend fun buyReverseTetheringPro(activity: FragmentActivity): BillingResult {
        Logger.log(TAG, "buyReverseTetheringPro")
        val result = ensureConnected()
        if (result.responseCode != 0) return result

        val details = productDetails[REVERSE_TETHER_PRO_ID]
            ?: return BillingResult.newBuilder().setResponseCode(4).setDebugMessage("").build()

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .apply { setProductDetails(details) }
            .build().let { listOf(it) }

        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(ArrayList(productDetailsParams)).build()
        return billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /** The purchase flow of tether_pro (normal mode). */
    suspend fun buyTetheringPro(activity: FragmentActivity): BillingResult {
        Logger.log(TAG, "buyTetheringPro")
        val result = ensureConnected()
        if (result.responseCode != 0) return result

        val details = productDetails["tether_pro"]
            ?: return BillingResult.newBuilder().setResponseCode(4).setDebugMessage("").build()

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .apply { setProductDetails(details) }
            .build().let { listOf(it) }

        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(ArrayList(productDetailsParams)).build()
        return billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    suspend fun queryPurchases(): QueryPurchasesResult {
        Logger.log(TAG, "queryPurchases")
        val result = ensureConnected()
        // A failed connection keeps its code and reports an empty purchase list.
        if (result.responseCode != 0) return QueryPurchasesResult(result.responseCode, emptyList<Any>())

        val params = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        return suspendCoroutine { cont ->
            billingClient.queryPurchasesAsync(params, PurchasesResultPublisher(cont)::publish)
        }
    }

    /** The Play Billing client (the shop reads whether it is ready). */
    val client: BillingClient
        get() = billingClient

    /** The product details fetched so far, by product id. */
    val productsCache: Map<String, ProductDetails>
        get() = productDetails

    /**
     * Buys the product with the id (tether_pro, reverse_tether_pro or universal_tether_pro; any other
     * id is ITEM_UNAVAILABLE): launches its flow and, once the flow is up, waits for its end, the result
     * the store reports to the purchases listener (OK with the purchase, USER_CANCELED, ITEM_ALREADY_OWNED,
     * ...). A flow that cannot start returns the launch's own result.
     */
    suspend fun purchase(activity: FragmentActivity, productId: String): BillingResult {
        val end = CompletableDeferred<BillingResult>()
        flowEnd = end
        try {
            val launched = when (productId) {
                ProductCatalog.TETHER_PRO -> buyTetheringPro(activity)
                REVERSE_TETHER_PRO_ID -> buyReverseTetheringPro(activity)
                UNIVERSAL_TETHER_PRO_ID -> buyUniversalTetheringPro(activity)
                else -> BillingResult.newBuilder().setResponseCode(4).setDebugMessage("").build()
            }
            if (launched.responseCode != 0) return launched
            return end.await()
        } finally {
            if (flowEnd === end) flowEnd = null
        }
    }
}

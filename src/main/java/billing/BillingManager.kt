package billing

import android.content.Context
import androidx.appcompat.widget.z_2
import androidx.fragment.app.c0_2
import billing2.BillingSetupListener
import billing2.ProductDetailsListener
import billing2.PurchasesListener
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import logging.Logger
import v1.p_2

class BillingManager(context: Context) {

    private val billingClient: v1.a_2
    private val billingRepository: BillingSetupListener
    private val seenPurchases = HashSet<String>()
    
    /**
     * Filled by ProductDetailsListener; while empty, ensureConnected reconnects even if the client
     * reports ready.
     */
    private val productDetails = ConcurrentHashMap<String, v1.j_2>()

    private val mutex = Mutex()

    init {
        val purchasesListener = PurchasesListener(seenPurchases)
        // The purchases listener is built first because the client's constructor takes it.
        billingClient = v1.a_2(context, purchasesListener)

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

    suspend fun ensureConnected(): v1.g_2 {
        // The lock stays held while suspended, so concurrent callers wait their turn and never
        // overwrite the single continuation slot on billingRepository.
        mutex.lock()
        try {
            // Already connected and product details loaded: nothing to do
            if (billingClient.L() && productDetails.isNotEmpty()) {
                return v1.g_2().apply { a = 0; b = "" }
            }

            return suspendCoroutine { cont ->
                billingRepository.continuation = cont
                // Resets the retry count so each connect attempt starts from zero.
                billingRepository.retryCount = 0
                billingClient.q0(billingRepository)
            }
        } finally {
            mutex.unlock()
        }
    }

    suspend fun buyUniversalTetheringPro(activity: c0_2): v1.g_2 {
        Logger.log(TAG, "buyUniversalTetheringPro")
        val result = ensureConnected()
        // Any non-zero code is returned as is, so the caller sees the connection failure.
        if (result.a != 0) return result

        val details = productDetails[UNIVERSAL_TETHER_PRO_ID]
            ?: return v1.g_2().apply { a = 4; b = "" }

        val productDetailsParams = z_2(null as androidx.activity.h_2?)
            .apply { m(details) }
            .b().let { listOf(it) }

        val billingFlowParams = v1.b_2().apply { a = ArrayList(productDetailsParams) }.a()
        return billingClient.v0(activity, billingFlowParams)
    }

    suspend fun buyReverseTetheringPro(activity: c0_2): v1.g_2 {
        Logger.log(TAG, "buyReverseTetheringPro")
        val result = ensureConnected()
        if (result.a != 0) return result

        val details = productDetails[REVERSE_TETHER_PRO_ID]
            ?: return v1.g_2().apply { a = 4; b = "" }

        val productDetailsParams = z_2(null as androidx.activity.h_2?)
            .apply { m(details) }
            .b().let { listOf(it) }

        val billingFlowParams = v1.b_2().apply { a = ArrayList(productDetailsParams) }.a()
        return billingClient.v0(activity, billingFlowParams)
    }

    suspend fun buyTetheringPro(activity: c0_2): v1.g_2 {
        Logger.log(TAG, "buyTetheringPro")
        val result = ensureConnected()
        if (result.a != 0) return result

        val details = productDetails["tether_pro"]
            ?: return v1.g_2().apply { a = 4; b = "" }

        val productDetailsParams = z_2(null as androidx.activity.h_2?)
            .apply { m(details) }
            .b().let { listOf(it) }

        val billingFlowParams = v1.b_2().apply { a = ArrayList(productDetailsParams) }.a()
        return billingClient.v0(activity, billingFlowParams)
    }

    suspend fun queryPurchases(): QueryPurchasesResult {
        Logger.log(TAG, "queryPurchases")
        val result = ensureConnected()
        // A failed connection keeps its code and reports an empty purchase list.
        if (result.a != 0) return QueryPurchasesResult(result.a, emptyList())

        val params = p_2(v1.o_2().apply { b = "inapp" })
        return suspendCoroutine { cont ->
            billingClient.w0(params, PurchasesResultPublisher(cont))
        }
    }
}

package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import products.ProductCatalog

/**
 * A failed product details query's retry: waits a moment, then asks again for every catalog product
 * (in-app), with the same listener (which counts the tries). Launched by ProductDetailsListener.
 */
class ProductDetailsRetry(
    private val listener: ProductDetailsListener,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(SetupRetry.RETRY_DELAY_MILLIS)
        val products = ProductCatalog.productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        listener.billingClient.queryProductDetailsAsync(params, listener)
    }
}

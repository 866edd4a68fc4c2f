package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the JSON building and retry loop off the caller's dispatcher.
 */
suspend fun acknowledgePurchaseStarter(request: PurchaseRequest) {
    val dispatcher = Dispatchers
    withContext(dispatcher.Default) {
        acknowledgePurchaseJob(request)
    }
}

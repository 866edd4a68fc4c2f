package billing

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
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

/**
 * The acknowledgement job as PurchasesListener launches it (a coroutine block on the activity's
 * scope): runs acknowledgePurchaseStarter for the request.
 */
class AcknowledgePurchaseStarter(
    private val request: PurchaseRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = acknowledgePurchaseStarter(request)
}

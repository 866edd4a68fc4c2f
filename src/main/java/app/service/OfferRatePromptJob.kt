package app.service

import app.purchase.PurchaseUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun offerRatePrompt(callback: ServiceCallback) {
    // The rating request has its flag set to false and takes an initializer bound to this
    // callback.
    PurchaseUtils.requestRating(callback.service, false) { ServiceCallbackAction(callback, 1).invoke(it) }
}

/** Offers the rate prompt once a session is authorized (launched on onAuthorized). */
class OfferRatePromptJob(
    private val callback: ServiceCallback,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        offerRatePrompt(callback)
    }
}

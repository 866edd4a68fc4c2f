package billing

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * A failed billing setup's retry: waits a moment, then connects the client again, with the same
 * listener (which counts the tries). Launched by BillingSetupListener.
 */
class SetupRetry(
    private val listener: BillingSetupListener,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(RETRY_DELAY_MILLIS)
        listener.billingClient.startConnection(listener)
    }

    companion object {
        const val RETRY_DELAY_MILLIS = 1000L
    }
}

package app.launcher

import com.prisaren.tether.activities.main.helpers.MainServiceListener
import app.purchase.PurchaseUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The callback is built from the code 4 and the requester. False is passed to requestRating.
 */
suspend fun ratePromptJob(requester: MainServiceListener) {
    val activity = requester.activity
    val callback = com.prisaren.tether.activities.main.helpers.rateDialogCallback(
        4, requester
    )
    PurchaseUtils.requestRating(activity, false, callback)
}

/**
 * The job as MainServiceListener launches it (a coroutine block on the activity's scope): runs
 * ratePromptJob for the listener, after a purchase check that needs no trial warning.
 */
class RatePromptJob(
    private val requester: MainServiceListener,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ratePromptJob(requester)
}

package app.launcher

import app.purchase.PurchaseUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The callback is built from the code 4 and the requester. False is passed to requestRating.
 */
suspend fun permissionRequestJob(requester: BillingListener) {
    val activity = requester.activity
    val callback = com.prisaren.tether.activities.main.helpers.rateDialogCallback(
        4, requester
    )
    PurchaseUtils.requestRating(activity, false, callback)
}

/**
 * The job as BillingListener launches it (a coroutine block on the activity's scope): runs
 * permissionRequestJob for the listener, after a purchase check that needs no trial warning.
 */
class PermissionRequestJob(
    private val requester: BillingListener,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = permissionRequestJob(requester)
}

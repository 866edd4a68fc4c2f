package app.launcher

import app.purchase.PurchaseUtils

/**
 * The callback is built from the code 4 and the requester. False is passed to requestRating.
 */
suspend fun permissionRequestJob(requester: BillingListener) {
    val activity = requester.activity
    val callback = com.prisaren.tether.activities.main.helpers.permissionCallback(
        4, requester
    )
    PurchaseUtils.requestRating(activity, false, callback)
}

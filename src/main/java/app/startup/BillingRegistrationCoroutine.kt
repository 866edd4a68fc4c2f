/*
 * Adds the activity's purchase listener to its billing manager, then ensures the billing
 * connection exists.
 */
package app.startup

import com.prisaren.tether.activities.main.MainActivity

class BillingRegistrationCoroutine(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        activity.billingMgr.listeners.add(activity.purchaseListener)
        activity.billingMgr.ensureConnected()
    }
}

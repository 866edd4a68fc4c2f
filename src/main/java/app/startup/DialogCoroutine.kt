/*
 * Starts a rating request through PurchaseUtils, handing it a RateDialogLauncher for the activity.
 */
package app.startup

import app.purchase.PurchaseUtils
import com.prisaren.tether.activities.main.MainActivity

class DialogCoroutine(
    private val activity: MainActivity,
){
    suspend operator fun invoke() {
        PurchaseUtils.requestRating(activity, true, RateDialogLauncher(activity, 0))
    }
}

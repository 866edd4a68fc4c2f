/*
 * Reports whether a charger is connected by re-reading the battery state every 100 ms until the
 * deadline passes, using the activity that ServiceManager holds.
 */
package app.launcher

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.prisaren.tether.activities.main.helpers.ServiceManager
import kotlinx.coroutines.delay

// Polls the sticky battery broadcast for up to a second, checking for AC or USB power
suspend fun chargerPollJob(manager: ServiceManager): Boolean {
    val start = System.currentTimeMillis()
    val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    val timeoutMillis = 1000
    val intervalMillis = 100L
    var intent: Intent? = null
    while (System.currentTimeMillis() - start < timeoutMillis) {
        // A null receiver returns only the current sticky intent; if none exists the loop stops
        // and the result is false.
        intent = manager.activity.registerReceiver(null, filter)
        if (intent == null) break
        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        if (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB) {
            return true
        }
        delay(intervalMillis)
    }
    return false
}

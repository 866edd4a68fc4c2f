package results

import androidx.activity.result.ActivityResultCallback
import app.launcher.startWithSavedSettings
import com.prisaren.tether.activities.main.helpers.ServiceManager
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The answer to ServiceManager's launcher (contract.LaunchContract). Kind 18, the system's VPN
 * consent: when granted, tethering starts in the saved auto-connect mode (startWithSavedSettings, on
 * the activity's scope); when refused, nothing starts.
 */
class ResultCallback(private val kind: Int, private val manager: ServiceManager) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        when (kind) {
            18 -> if (result) {
                manager.activity.launch { startWithSavedSettings(manager) }
            } else {
                Logger.log("ServiceManager", "VPN consent refused: tethering not started")
            }
        }
    }
}

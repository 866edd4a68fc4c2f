package app.launcher

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import app.settings.AppSettings
import com.prisaren.tether.service.AppService
import logging.Logger

/** Starts tethering on its own once the USB accessory is plugged in (startWithSavedSettings). */
object TetherStarter {
    private const val TAG = "TetherStarter"

    /**
     * Starts AppService (ACTION_START) in the settings' auto-connect mode. With auto-connect off (no
     * mode) the service starts without one: the device comes up plugged and the home screen's
     * Connect chooses the mode. intent is the one the activity was opened with (the accessory's).
     */
    fun launch(activity: Activity, intent: Intent?, settings: AppSettings) {
        val mode = settings.autoConnectMode
        Logger.log(TAG, "${intent?.action}: starting the service, auto-connect mode ${mode?.value}")
        ContextCompat.startForegroundService(activity, AppService.startIntent(activity, mode))
    }
}

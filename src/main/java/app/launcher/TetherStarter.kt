package app.launcher

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import app.model.TetherMode
import app.settings.AppSettings
import com.prisaren.tether.service.AppService
import logging.Logger

/** Starts tethering on its own: the USB accessory's auto-connect (ComponentLaunchOne). */
object TetherStarter {
    private const val TAG = "TetherStarter"

    /**
     * Starts AppService (ACTION_START) in the settings' auto-connect mode. With auto-connect off (no
     * mode) nothing starts. intent is the one the activity was opened with (the accessory's).
     */
    fun launch(activity: Activity, intent: Intent?, settings: AppSettings) {
        val mode = settings.autoConnectMode
        if (mode == null || mode == TetherMode.UNKNOWN) {
            Logger.log(TAG, "auto-connect off: nothing started for ${intent?.action}")
            return
        }
        Logger.log(TAG, "auto-connect: starting the service in mode ${mode.value}")
        ContextCompat.startForegroundService(activity, AppService.startIntent(activity, mode))
    }
}

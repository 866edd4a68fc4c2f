package launch

import android.content.Intent
import com.prisaren.tether.activities.launch.LaunchActivity
import com.prisaren.tether.activities.main.MainActivity

/**
 * LaunchActivity was opened by the USB accessory: opens the main window with that intent (its action
 * and accessory), whose ServiceManager then starts tethering in the auto-connect mode (UsbAccessoryJob).
 * MainActivity is single-task: a window already open gets the intent through onNewIntent.
 */
class UsbAccessoryCoroutine(private val activity: LaunchActivity) {
    suspend operator fun invoke() {
        activity.startActivity(Intent(activity.intent).setClass(activity, MainActivity::class.java))
    }
}

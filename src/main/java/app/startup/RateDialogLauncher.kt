package app.startup

import android.content.Intent
import com.prisaren.tether.activities.main.MainActivity

/**
 * What requestRating does with the store's intent in the main window. Kind 0: asks the user with
 * RateDialogFragment, whose OK opens the intent (and answers under RATE_REQUEST_KEY), as
 * MainActivityCallback's kind 0 shows it.
 */
class RateDialogLauncher(private val activity: MainActivity, private val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        when (kind) {
            0 -> MainActivityCallback(activity, 0).invoke(intent)
        }
    }
}

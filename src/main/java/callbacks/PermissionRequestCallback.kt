package callbacks

import android.Manifest
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentResultListener

/**
 * The listener of a dialog's answer that asks for a permission. Kind 17, the notification dialog
 * (NOTIFICATION_REQUEST_KEY): requests POST_NOTIFICATIONS through the launcher.
 */
class PermissionRequestCallback(
    private val kind: Int,
    private val launcher: ActivityResultLauncher<String>,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            17 -> launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}

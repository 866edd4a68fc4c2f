package callbacks

import android.Manifest
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher

/**
 * The listener of a dialog's answer that asks for a permission. Kind 17, the notification dialog
 * (NOTIFICATION_REQUEST_KEY): requests POST_NOTIFICATIONS through the launcher.
 */
fun ResultCallback(kind: Int, launcher: ActivityResultLauncher<String>): ResultCallback =
    PermissionRequestCallback(kind, launcher)

private class PermissionRequestCallback(
    private val kind: Int,
    private val launcher: ActivityResultLauncher<String>,
) : ResultCallback {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            17 -> launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}

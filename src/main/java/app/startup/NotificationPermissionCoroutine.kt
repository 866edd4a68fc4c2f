/*
 * Runs two one-shot startup steps driven by flags in the stored misc record: first a pending
 * navigation, then a notification permission prompt. Each flag is cleared and saved before its
 * action runs, so the step happens at most once even if the action never completes.
 */
package app.startup

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import callbacks.PermissionRequestCallback
import com.prisaren.tether.activities.main.MainActivity
import ui.dialog.NotificationDialogFragment

class NotificationPermissionCoroutine(
    private val activity: MainActivity,
    private val permissionLauncher: androidx.activity.result.ActivityResultLauncher<String>,
) {
    suspend operator fun invoke() {

        val launchRepository = activity.appMiscDataRepo
        val launchData = launchRepository.getMisc()

        if(launchData.navigatePending) {

            launchData.navigatePending = false
            launchRepository.insert(launchData)

            val intent = activity.intent
            // Only a plain main launch navigates; a launch with another action or no intent still
            // clears the flag.
            if(intent != null && intent.action == Intent.ACTION_MAIN)
                activity.navigateTo(2131362017, false)
        }

        if(!launchData.notificationPromptPending)
            return

        launchData.notificationPromptPending = false
        launchRepository.insert(launchData)

        // The flag is already cleared, so devices below Android 13, which lack a runtime
        // notification permission, are never prompted later.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

        val permission = android.Manifest.permission.POST_NOTIFICATIONS

        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {

            activity.showDialog(NotificationDialogFragment())
            activity.supportFragmentManager.setFragmentResultListener(
                "NOTIFICATION_REQUEST_KEY",
                activity,
                PermissionRequestCallback(17, permissionLauncher)
            )
        }
    }
}

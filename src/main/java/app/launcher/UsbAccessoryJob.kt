/*
 * On each resume, checks whether the activity was opened by a USB accessory attachment that it has
 * not yet handled. If a charger is found, it runs startWithSavedSettings, first asking for VPN
 * consent when it is needed. It then marks the intent as handled. The whole pass, including the
 * resume notice to appServiceManager, runs while the manager's intent lock is held.
 */
package app.launcher

import android.hardware.usb.UsbManager
import android.net.VpnService
import com.prisaren.tether.activities.main.helpers.ServiceManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.dialog.VpnDialogFragment

suspend fun usbAccessoryJob(manager: ServiceManager) {
    val intentLock = manager.intentLock
    intentLock.lock()
    try {
        val intent = manager.activity.intent
        val handled = intent?.hasExtra("EXTRA_ACCESSORY_HANDLED") ?: false
        val accessoryAttached = intent?.action == UsbManager.ACTION_USB_ACCESSORY_ATTACHED
        if (!handled && accessoryAttached) {
            val dispatcher = Dispatchers
            val pluggedIn = withContext(dispatcher.Default) {
                chargerPollJob(manager)
            }
            if (pluggedIn) {
                val activity = manager.activity
                // prepare returns null once the user has already granted VPN consent; otherwise it
                // returns the Intent that the listener needs in order to ask for it.
                val request = VpnService.prepare(activity)
                if (request != null) {
                    activity.showDialog(VpnDialogFragment())
                    activity.supportFragmentManager.setFragmentResultListener(
                        "VPN_REQUEST_KEY",
                        activity,
                        vpnRequestResultListener(manager, 5, request)
                    )
                } else {
                    activity.launch {
                        startWithSavedSettings(manager)
                    }
                }
                // The marker is set only when a charger was found, so an attachment without power
                // is checked again on the next resume.
                intent?.putExtra("EXTRA_ACCESSORY_HANDLED", true)
            }
        }
        manager.appServiceManager.onActivityResumed()
    } finally {
        // Releases the lock even if the pass throws or is cancelled while suspended.
        intentLock.unlock()
    }
}

/**
 * The job as ServiceManager launches it on every resume (a coroutine block on the activity's scope):
 * runs usbAccessoryJob for the manager.
 */
class UsbAccessoryJob(
    private val manager: ServiceManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = usbAccessoryJob(manager)
}

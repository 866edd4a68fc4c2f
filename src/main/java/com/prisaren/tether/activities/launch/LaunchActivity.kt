/*
 * Serves as an invisible entry point that always finishes in onCreate. initJob chooses the path
 * from the intent action: a USB accessory attach runs its coroutine to completion, a rate action
 * runs the rate coroutine, starts the nested intent and removes its notification and channel, and
 * any other launch sets openMain. onCreate then forwards to MainActivity only when openMain is
 * true.
 */
package com.prisaren.tether.activities.launch

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.IntentCompat
import app.base.BaseActivity
import app.dao.MiscDao
import app.settings.SettingsRepository
import com.prisaren.tether.TetherApplication
import com.prisaren.tether.activities.main.MainActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import launch.RateCoroutine
import launch.UsbAccessoryCoroutine

@SuppressLint("CustomSplashScreen")
class LaunchActivity : BaseActivity() {

    lateinit var launchRepository: MiscDao
    lateinit var settingsRepository: SettingsRepository

    /**
     * Stays false on the USB and rate paths, so onCreate opens nothing else.
     */
    private var openMain = false
    private val notificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    override val tag = "LaunchActivity"

    override fun injectDependencies() {
        super.injectDependencies()

        val appComponent = (application as TetherApplication).component

        launchRepository = appComponent.getMiscDao()
        settingsRepository = appComponent.getSettingsRepository()
    }

    override fun initJob() {
        super.initJob()

        intent.action?.let {

            when (it) {
                UsbManager.ACTION_USB_ACCESSORY_ATTACHED -> {
                    // runBlocking holds the calling thread until the accessory coroutine ends.
                    runBlocking { UsbAccessoryCoroutine(this@LaunchActivity)() }
                    return
                }

                "ACTION_RATE" -> {
                    openMain = false
                    launch { RateCoroutine(this@LaunchActivity)() }

                    val rateIntent = IntentCompat.getParcelableExtra(intent, "EXTRA_RATE_NOTIFICATION_INTENT", Intent::class.java)
                    // The nested intent comes from an extra and is started only if isLaunchable
                    // accepts it.
                    if (rateIntent != null && isLaunchable(rateIntent))
                        startActivity(rateIntent)
                    notificationManager.cancel(intent.getIntExtra("EXTRA_NOTIFICATION_ID", 0))

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        notificationManager.deleteNotificationChannel(intent.getStringExtra("EXTRA_NOTIFICATION_CHANNEL_ID"))

                    return
                }
            }
        }

        openMain = true
    }

    /**
     * Strips the URI grant flags so the nested intent cannot pass on URI access. It then accepts
     * the intent only if it resolves to an activity in another package or to an exported one.
     */
    private fun isLaunchable(target: Intent): Boolean {
        target.removeFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        val info = target.resolveActivityInfo(packageManager, 0) ?: return false
        return info.packageName != packageName || info.exported
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()

        if(openMain)
            // Copies the incoming intent, with its action, data and extras, but targets
            // MainActivity.
            startActivity(Intent(intent).setClass(this, MainActivity::class.java))
    }
}

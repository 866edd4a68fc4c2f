/*
 * Runs the tethering session as a foreground-capable VpnService, driven by ACTION_START and
 * ACTION_STOP intents delivered to onStartCommand. Starting goes through ServiceStartContinuation
 * on a Main-dispatcher coroutine. Stopping calls device.stop and the callback. releaseDevice
 * clears the device, the wake lock, the stub's device and the Wi-Fi lock. The service also posts
 * notifications on three channels: service, error and other. The error channel records its last
 * notification, and onTrimMemory reads it so low-memory warnings are not repeated. onCreate must
 * run first because it assigns the lateinit fields. onDestroy cancels all coroutines, tears down
 * the receiver, notifications and channels, and then ends the whole process.
 */
package com.prisaren.tether.service

import android.Manifest
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.receiver.ServiceReceiver
import app.base.SystemCompat.createErrorChannel
import app.base.SystemCompat.createOtherChannel
import app.base.SystemCompat.createServiceChannel
import app.base.SystemCompat.deleteErrorChannel
import app.base.SystemCompat.deleteOtherChannel
import app.base.SystemCompat.deleteServiceChannel
import app.wakelock.WakeLockHolder
import app.service.ServiceCallback
import app.service.ServiceStub
import app.model.TetherMode
import app.service.ServiceStartContinuation
import app.service.SessionTracker
import app.startup.AppInitializer
import com.prisaren.tether.R
import com.prisaren.tether.activities.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger
import mobile.Device
import app.notification.NotificationBuilder
import kotlin.coroutines.CoroutineContext
import kotlin.system.exitProcess

class AppService : VpnService(), CoroutineScope {

    companion object {
        private const val TAG = "AppService"

        const val STATE_KEY = "service_state"
        const val STATE_CREATED = "created"
        const val STATE_DESTROYED = "destroyed"

        const val ACTION_START = "ACTION_START"
        const val ACTION_STOP = "ACTION_STOP"

        const val BUNDLE_NOTIFICATION_TYPE = "BUNDLE_NOTIFICATION_TYPE"
        const val LOW_MEMORY_NOTIFICATION = "LOW_MEMORY_NOTIFICATION"

        const val SERVICE_NOTIFICATION_CHANNEL_ID = "SERVICE_NOTIFICATION_CHANNEL_ID"
        const val ERROR_NOTIFICATION_CHANNEL_ID = "ERROR_NOTIFICATION_CHANNEL_ID"
        const val OTHER_NOTIFICATION_CHANNEL_ID = "OTHER_NOTIFICATION_CHANNEL_ID"

        /**
         * Each channel posts under one fixed ID, so a new notification of a kind replaces the
         * previous one of that kind.
         */
        const val SERVICE_NOTIFICATION_ID = 100
        const val ERROR_NOTIFICATION_ID = 200
        const val OTHER_NOTIFICATION_ID = 10000

        /**
         * The tether mode an ACTION_START connects in: a TetherMode or its value ("normal",
         * "reverse"). Without it, the saved auto-connect mode is used.
         */
        const val EXTRA_TETHER_MODE = "EXTRA_TETHER_MODE"

        /** The intent that starts tethering, in the mode when one is given. */
        @JvmStatic
        fun startIntent(context: Context, mode: TetherMode?): Intent =
            Intent(context, AppService::class.java).apply {
                action = ACTION_START
                // The cast selects the Parcelable overload of putExtra. Any mode that is not
                // Parcelable throws ClassCastException here.
                if (mode != null) putExtra(EXTRA_TETHER_MODE, mode as android.os.Parcelable)
            }

        /**
         * showErrorNotification with Kotlin's default-argument convention, as the Java callers
         * call it: mask bit 4 leaves type at its default, bit 8 the notification controller.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun `showErrorNotification$default`(
            service: AppService,
            title: String,
            content: String,
            type: String?,
            notificationController: Function1<*, *>?,
            mask: Int,
        ) {
            // Example: mask 4 sends type "" even if one was passed. Mask 12 sends "" and a null
            // controller. Mask 0 keeps both arguments, but a null type still becomes "".
            service.showErrorNotification(
                title,
                content,
                if (mask and 4 != 0 || type == null) "" else type,
                if (mask and 8 != 0) null else notificationController as ((NotificationCompat.Builder) -> Unit)?,
            )
        }
    }

    lateinit var sessionTracker: SessionTracker
    lateinit var wakeLock: WakeLockHolder
    lateinit var callback: ServiceCallback
    lateinit var stub: ServiceStub
    /**
     * Cleared to false by releaseDevice together with the device reference.
     */
    @JvmField
    var running = false
    @JvmField
    var receiverRegistered = false
    @JvmField
    var device: Device? = null
    /**
     * When true, showOtherNotification and showErrorNotification post nothing. The service
     * notification is unaffected.
     */
    @JvmField
    var silenced = false
    var lastIntent: Intent? = null
    lateinit var wifiLock: WifiManager.WifiLock
    @JvmField
    var receiver: ServiceReceiver? = null
    /**
     * Holds only the last error notification. onTrimMemory reads its type extra to avoid posting a
     * second low-memory warning.
     */
    var lastNotification: Notification? = null
    lateinit var job: Job

    private val notificationManager by lazy { getSystemService(NotificationManager::class.java) }

    /**
     * Coroutines run on the main thread under job. Because job is a SupervisorJob, one failed
     * child does not cancel the others, and cancelling job in onDestroy stops all of them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onBind(intent: Intent?): IBinder? {
        // The system's bind (VpnService.SERVICE_INTERFACE) gets the platform binder, which
        // carries revoke; the app's own bind gets stub.
        val vpnBinder = super.onBind(intent)
        Logger.log(TAG, "onBind")

        return vpnBinder ?: stub
    }

    override fun onCreate() {
        super.onCreate()
        AppInitializer.initialize(this)

        Logger.log(TAG, "onCreate")
        Logger.setKey(STATE_KEY, "on-create")

        // Initialize service properties
        job = SupervisorJob()
        sessionTracker = SessionTracker(this)
        wakeLock = WakeLockHolder(this)
        callback = ServiceCallback(this)
        stub = ServiceStub(this, callback)

        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // API 34 and later request low-latency mode; older versions fall back to high-performance
        // mode.
        val lock = wifiManager.createWifiLock(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) WifiManager.WIFI_MODE_FULL_LOW_LATENCY else WifiManager.WIFI_MODE_FULL_HIGH_PERF,
            "TETRD_WIFI_LOCK"
        )
        wifiLock = lock
        // With reference counting off, a single release in releaseDevice frees the lock no matter
        // how many times it was acquired.
        lock.setReferenceCounted(false)

        Logger.setKey(STATE_KEY, STATE_CREATED)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(TAG, "onDestroy")
        Logger.setKey(STATE_KEY, "on-destroy")

        // Cancel coroutines launched with this service
        job.cancel()

        // Remove receiver, notifications and notification channels
        if (receiverRegistered) {
            unregisterReceiver(receiver)
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
            notificationManager.cancel(ERROR_NOTIFICATION_ID)
            notificationManager.cancel(OTHER_NOTIFICATION_ID)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deleteOtherChannel(notificationManager)
                deleteServiceChannel(notificationManager)
                deleteErrorChannel(notificationManager)
            }
        }

        Logger.setKey(STATE_KEY, STATE_DESTROYED)
        // Kills the process once cleanup finishes, so no static state survives into the next
        // service start.
        exitProcess(0)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Logger.log(TAG, "onStartCommand")
        // A null intent or an unknown action is only recorded here and starts nothing.
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        this.lastIntent = intent

        when (intent?.action) {
            ACTION_START -> {
                launch {
                    startTethering(intent)
                }
            }
            ACTION_STOP -> stopTethering()
        }

        return START_NOT_STICKY
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Logger.log(TAG, "onTrimMemory: level=$level")
        // Levels below TRIM_MEMORY_RUNNING_LOW, such as RUNNING_MODERATE, are ignored.
        // RUNNING_LOW, RUNNING_CRITICAL and the background levels go on to the memory check.
        if (level < TRIM_MEMORY_RUNNING_LOW) return

        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        // Free memory and notify user when available memory is low
        if (memoryInfo.availMem < memoryInfo.threshold * 1.65) {
            device?.freeMemory()

            // Show low memory notification only when the last error notification
            // is not already a low memory notification
            var showLowMemoryNotification = true
            lastNotification?.let {
                val extras = it.extras
                // Suppression lasts only until another error notification replaces
                // lastNotification. After that, a new low-memory warning can be shown.
                if (extras == null || extras.getString(BUNDLE_NOTIFICATION_TYPE) == LOW_MEMORY_NOTIFICATION) {
                    showLowMemoryNotification = false
                }
            }

            if (showLowMemoryNotification) {
                showErrorNotification(
                    getString(R.string.label_low_memory),
                    getString(R.string.msg_low_memory),
                    LOW_MEMORY_NOTIFICATION,
                )
            }
        }
    }

    fun showOtherNotification(title: String, content: String, callback: (NotificationCompat.Builder) -> Unit) {
            if (silenced) return

            var notification = NotificationBuilder(this, OTHER_NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setStyle(NotificationCompat.BigTextStyle()
                            .bigText(content)
                    )
                    .setColor(ContextCompat.getColor(this, R.color.primary))
                    .setSmallIcon(R.drawable.ic_notificationv5)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val priority = NotificationCompat.PRIORITY_HIGH
                // On API 26 and later the channel is registered on every call, and the channel
                // carries the importance. Registering an existing channel ID again does not reset
                // settings the user changed.
                val notificationChannel = createOtherChannel(getString(R.string.channel_other_i))
                notificationManager.createNotificationChannel(notificationChannel)

                notification = notification.setPriority(priority)
            }

        // The caller's callback can change the builder, for example to add actions, before it is
        // built. This notification is not stored in lastNotification.
        callback(notification)
        postNotification(OTHER_NOTIFICATION_ID, notification.build())
    }

    fun showServiceNotification(contentText: String) {
        val title = getString(R.string.label_notification)
        val content = getString(R.string.msg_notification)
        val notification = buildServiceNotification(title, content, contentText, true)
        postNotification(SERVICE_NOTIFICATION_ID, notification)
    }

    fun buildServiceNotification(title: String, content: String, summary: String, isSilent: Boolean): Notification {

        // Create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = createServiceChannel(getString(R.string.channel_service_nm))
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val pendingFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The two flags are distinct bits, so adding them combines them. Android 12 and later
            // require an explicit mutability flag.
            PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val openAppIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java),
            pendingFlag
        )

        val stopServiceIntent = PendingIntent.getService(
            this,
            1,
            Intent(this, AppService::class.java).apply {
                action = ACTION_STOP
            },
            pendingFlag
        )

        val stopAction = NotificationCompat.Action(
            0,
            getString(R.string.action_stop),
            stopServiceIntent
        )

        val builder = NotificationCompat.Builder(this, SERVICE_NOTIFICATION_CHANNEL_ID)
            .setContentIntent(openAppIntent)
            .setStyle(
                NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(content)
                .setSummaryText(summary))
            .setColor(ContextCompat.getColor(this, R.color.primary))
            .setSmallIcon(R.drawable.ic_notificationv5)
            .addAction(stopAction)
            .setSilent(isSilent)

        // On API 23 and below the title and content are also set as plain fields. Above that, only
        // the big-text style carries them.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            builder.setContentTitle(title)
            builder.setContentText(content)
        }

        return builder.build()
    }

    fun showErrorNotification(
        title: String,
        content: String,
        type: String = "",
        notificationController: ((NotificationCompat.Builder) -> Unit)? = null,

    ) {

        if (!silenced) {
            // The type is stored in the notification extras so onTrimMemory can tell a low-memory
            // warning apart from other errors later.
            val bundle = bundleOf(
                BUNDLE_NOTIFICATION_TYPE to type,
            )

            var notification = NotificationBuilder(this, ERROR_NOTIFICATION_CHANNEL_ID)
                .setExtras(bundle)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(content),
                )
                .setColor(ContextCompat.getColor(this, R.color.primary))
                .setSmallIcon(R.drawable.ic_notificationv5)

                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val priority = NotificationCompat.PRIORITY_HIGH
                val notificationChannel = createErrorChannel(
                    getString(R.string.channel_error),
                )
                notificationManager.createNotificationChannel(notificationChannel)

                notification = notification.setPriority(priority)
            }

            // The controller runs after the defaults are set, so anything it sets overrides them.
            notificationController?.invoke(notification)

            val builtNotification = notification.build()
            postNotification(ERROR_NOTIFICATION_ID, builtNotification)
            // Set only after posting was attempted, so a notification dropped for lack of
            // permission still counts as the last one shown.
            lastNotification = builtNotification
        }
    }

    fun postNotification(notificationId: Int, notification: Notification) {
        // On Android 13 and later, a notification is silently dropped unless POST_NOTIFICATIONS is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                val permissionStatus = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS,)

                if ( permissionStatus== PackageManager.PERMISSION_GRANTED) {
                    notificationManager.notify(notificationId, notification)
                }

        }else {
            notificationManager.notify(notificationId, notification)
        }
    }

    fun releaseDevice(){
        device?.apply {
            close()
        }
        device = null
        running = false
        // Synchronizing on wakeLock orders this release against other code that locks the same
        // object.
        synchronized(wakeLock) { if (wakeLock.isHeld) wakeLock.isHeld = false }
        stub.device = null
        if (wifiLock.isHeld) wifiLock.release()
    }

    /**
     * ACTION_START: brings the service into its running state (ServiceStartContinuation, on this
     * thread), which then creates the device and connects on the Default dispatcher.
     */
    fun startTethering(intent: Intent) {
        // Runs on the calling thread, which is the main thread when called from onStartCommand's
        // coroutine.
        ServiceStartContinuation(this, intent, null).invoke(this, null)
    }

    /**
     * ACTION_STOP, and the receiver when the USB accessory is detached or the power cable
     * pulled: stops the device and reports stopped.
     */
    fun stopTethering() {
        device?.stop()
        // Reports stopped even when device is null, so listeners always receive onStopped.
        callback.onStopped()
    }
}

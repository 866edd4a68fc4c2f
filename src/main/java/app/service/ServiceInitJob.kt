package app.service

import android.content.Intent
import android.util.Log
import app.crashlog.CrashlyticsHolder
import app.model.TetherMode
import app.vpn.AndroidVpnNetworkBuilder
import com.prisaren.tether.TetherApplication
import com.prisaren.tether.service.AppService
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import mobile.Mobile
import kotlin.coroutines.Continuation

/**
 * The rest of ACTION_START, launched by ServiceStartContinuation on the Default dispatcher:
 * initTethering.
 */
class ServiceInitJob(
    private val service: AppService,
    private val intent: Intent?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        initTethering(service, intent)
    }
}

private const val TAG = "AppService::Init"

/** The id the engine reports for this controller (DeviceInfo.id). */
const val CONTROLLER_ID = 1L

/**
 * Creates the service's device and connects it: callbacks get onInitialize; the Wi-Fi lock and the
 * kept-alive partial wake lock are taken; the saved settings become the engine's ConnectionConfig;
 * Mobile.newDevice gets an AndroidVpnNetworkBuilder on the service and the service's callback; the
 * device is handed to the binder stub; callbacks get onPlugged; then the device
 * connects in the intent's tether mode (EXTRA_TETHER_MODE) or, without one, the saved auto-connect
 * mode (none when that is UNKNOWN). A failure before the device exists stops the service as
 * ACTION_STOP does.
 */
suspend fun initTethering(service: AppService, intent: Intent?) {
    val callback = service.callback
    callback.dispatchInitialize()

    val device = try {
        val application = service.application as TetherApplication
        val settings = application.component.settingsRepository.loadSettings()
        val config = ConnectionConfig(settings)

        service.wifiLock.acquire()
        service.wakeLock.acquire()

        val created = Mobile.newDevice(
            CONTROLLER_ID,
            appVersion(service),
            config,
            service.stub.logLevel,
            AndroidVpnNetworkBuilder(service),
            callback,
        )
        synchronized(service) {
            service.device = created
            service.stub.device = created
        }
        Logger.log(TAG, "device created: config=$config")
        created to (tetherModeOf(intent) ?: settings.autoConnectMode)
    } catch (e: Exception) {
        Log.e(TAG, "device creation failed: $e")
        CrashlyticsHolder.crashlytics.recordException(e)
        callback.onStopped()
        return
    }

    callback.dispatchPlugged()

    val (created, mode) = device
    if (mode === TetherMode.NORMAL || mode === TetherMode.REVERSE) {
        Logger.log(TAG, "connect: mode=$mode")
        created.connect(mode.value)
    }
}

/** The tether mode an ACTION_START intent asks for, or null. */
fun tetherModeOf(intent: Intent?): TetherMode? {
    val extras = intent?.extras ?: return null
    @Suppress("DEPRECATION")
    return when (val value = extras.get(AppService.EXTRA_TETHER_MODE)) {
        is TetherMode -> value
        is String -> TetherMode.fromString(value)
        else -> null
    }
}

private fun appVersion(service: AppService): String =
    try {
        service.packageManager.getPackageInfo(service.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

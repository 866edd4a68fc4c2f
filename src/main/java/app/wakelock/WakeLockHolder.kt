package app.wakelock

import android.os.PowerManager
import android.view.View

import app.location.LocationOperation
import app.location.OperationTarget

import com.prisaren.tether.service.AppService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.ArrayDeque
import java.util.Queue

class WakeLockHolder {

    // The service, the queue lock or the output builder, depending on the constructor used.
    val service: Any

    // The wake lock, the operation queue or the source passed in, depending on the constructor used.
    var wakeLock: Any? = null

    var operating: Boolean = false

    /**
     * For the service's wake lock: whether it is held. Clearing it ends WakeLockJob's keep-alive
     * loop, which then lets the lock lapse; acquire sets it again.
     */
    var isHeld: Boolean
        get() = operating
        set(value) {
            operating = value
        }

    constructor() {
        service = Any()
    }

    constructor(service: AppService) {
        this.service = service
    }

    constructor(source: Any?, builder: StringBuilder) {
        wakeLock = source
        service = builder
        operating = true
    }

    @Synchronized
    fun acquire() {
        // Returns while operating is set, and the method is synchronized, so overlapping calls
        // launch only one job.
        if (operating) return
        operating = true

        // The partial wake lock is created only on the first call and reused afterwards.
        if (wakeLock as PowerManager.WakeLock? == null) {
            val powerManager = (service as AppService).getSystemService("power") as PowerManager
            wakeLock = powerManager
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationManagerService")
        }

        (service as AppService).launch(Dispatchers.Default, block = WakeLockJob(this, null))
    }

    // Appends the value, separating it from the previous one with a comma.
    fun appendValue(item: Any?, value: Int) {
        // The first value gets no leading comma; the builder constructor sets operating to true
        // for that.
        if (operating) {
            operating = false
        } else {
            (service as StringBuilder).append(", ")
        }
        (service as StringBuilder).append(value)
    }

    fun operate(task: LocationOperation) {
        synchronized(service) {
            if (wakeLock as Queue<*>? == null) {
                wakeLock = ArrayDeque<LocationOperation>()
            }
            @Suppress("UNCHECKED_CAST")
            (wakeLock as Queue<LocationOperation>).add(task)
        }
    }

    fun operateOnQueuedTasks(target: OperationTarget) {
        synchronized(service) {
            // Returns if nothing was ever queued or another caller is already draining, so only
            // one drain runs at a time.
            if (wakeLock as Queue<*>? == null || operating) return
            operating = true
        }

        while (true) {
            val queuedRequest = synchronized(service) {
                (wakeLock as Queue<*>).poll() as LocationOperation? ?: run {
                    // Clearing operating under the same lock as the empty poll lets a later call
                    // drain tasks queued after this point.
                    operating = false
                    return
                }
            }
            // Tasks run outside the lock, so operate can keep queueing while one executes.
            queuedRequest.execute(target)
        }
    }

    fun f(view: View): Boolean {
        throw NullPointerException()
    }
}

/*
 * Waits three seconds, shows a timeout error notification, then calls onServerNotResponding on
 * every registered listener. NotifyServerNotRespondingJob forwards to this.
 */
package app.service

import android.util.Log
import com.prisaren.tether.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun notifyServerNotResponding(callback: ServiceCallback) {
    // Cancelling the job during this cancellable delay suppresses both the notification and the
    // listener calls.
    delay(3000L)
    callback.service.showErrorNotification(
        callback.getString(R.string.app_service_error_title),
        callback.getString(R.string.server_timeout_error)
    )

    // Loops over a copy of the map. A failure is logged with its key and the loop moves on.
    for ((key, value) in callback.callbacks.toMap().entries) {
        try {
            value.onServerNotResponding()
        } catch (runtimeError: Exception) {
            Log.e("AppService::ServiceCallback", "callback[$key].onServerNotResponding failed: $runtimeError")
        }
    }
}

/** Reports that the computer stopped answering, after its delay (launched on onServerNotResponding). */
class NotifyServerNotRespondingJob(
    private val callback: ServiceCallback,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        notifyServerNotResponding(callback)
    }
}

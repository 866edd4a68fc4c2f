/*
 * Waits three seconds, shows an error notification for a fatal server error, then passes one
 * shared ErrorInfo to every registered listener's onServerFatalError. NotifyServerFatalErrorJob
 * forwards to this.
 */
package app.service

import android.util.Log
import app.service.ErrorInfo
import com.prisaren.tether.R
import kotlinx.coroutines.delay
import mobile.Error
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun notifyServerFatalError(callback: ServiceCallback, error: Error) {
    // delay is cancellable, so cancelling the job within these 3000 ms shows nothing and notifies
    // no listener.
    delay(3000L)
    callback.service.showErrorNotification(
        callback.getString(R.string.server_error_title),
        callback.getString(R.string.server_fatal_error)
    )

    val errorInfo = ErrorInfo(error)

    // toMap() iterates a copy of the callbacks. Each call is caught on its own, so one failing
    // listener doesn't stop the rest.
    for ((key, value) in callback.callbacks.toMap().entries) {
        try {
            value.onServerFatalError(errorInfo)
        } catch (runtimeError: Exception) {
            Log.e("AppService::ServiceCallback", "callback[$key].onServerFatalError failed: $runtimeError")
        }
    }
}

/** Reports the computer's fatal error after its delay (launched on onServerFatalError). */
class NotifyServerFatalErrorJob(
    private val callback: ServiceCallback,
    private val error: Error,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        notifyServerFatalError(callback, error)
    }
}

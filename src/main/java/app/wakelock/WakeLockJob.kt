package app.wakelock

import app.location.LocationWakeLockHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Keeps the service's partial wake lock (LocationWakeLockHolder.acquire) acquired while
 * the holder says held: runs keepWakeLockAlive.
 */
class WakeLockJob(
    private val holder: LocationWakeLockHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        keepWakeLockAlive(holder)
    }
}

package app.wakelock

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Keeps the service's partial wake lock (WakeLockHolder.acquire) acquired while
 * the holder says isHeld: runs keepWakeLockAlive.
 */
class WakeLockJob(
    private val holder: WakeLockHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        keepWakeLockAlive(holder)
    }
}

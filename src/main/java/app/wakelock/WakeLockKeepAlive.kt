package app.wakelock

import android.os.PowerManager
import kotlinx.coroutines.delay

suspend fun keepWakeLockAlive(holder: WakeLockHolder) {
    // Each acquire lapses after 60 s. Polling every second re-acquires it while isHeld stays true.
    while (holder.isHeld) {
        val wakeLock = holder.wakeLock as PowerManager.WakeLock?
        if (wakeLock != null) {
            if (!wakeLock.isHeld) {
                wakeLock.acquire(60000L)
            }
        }
        delay(1000L)
    }
}

/*
 * Checks once a second, without end, whether the manager's last activity is older than its idle
 * delay, and if so starts the idle activity on the main thread.
 */
package app.launcher

import com.prisaren.tether.activities.main.helpers.IdleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun idleTimeoutLoop(manager: IdleManager) {
    delay(1000)
    while (true) {
        if (!manager.wasStopped && manager.idleDelayMillis > 0) {
            val now = System.currentTimeMillis()
            if (now - manager.lastActiveMillis > manager.idleDelayMillis) {
                // Resetting the timestamp first keeps the next tick from starting it again.
                manager.lastActiveMillis = now
                withContext(Dispatchers.Main) {
                    startIdleActivityCoroutine(manager)
                }
            }
        }
        delay(1000)
    }
}

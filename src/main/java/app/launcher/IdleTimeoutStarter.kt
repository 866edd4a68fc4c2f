/*
 * Moves the endless idle-timeout loop onto the Default dispatcher, so the caller stays suspended
 * until it is cancelled.
 */
package app.launcher

import com.prisaren.tether.activities.main.helpers.IdleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun idleTimeoutStarter(manager: IdleManager) {
    val dispatcher = Dispatchers
    withContext(dispatcher.Default) {
        idleTimeoutLoop(manager)
    }
}

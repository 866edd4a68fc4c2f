@file:JvmName("StartIdleActivity")

package app.launcher

import com.prisaren.tether.activities.main.helpers.IdleManager

/** Opens the idle screen over each registered activity (runs StartIdleActivityCoroutine's body). */
fun startIdleActivityCoroutine(manager: IdleManager) {
    StartIdleActivityCoroutine(manager, null).invokeSuspend(Unit)
}

package app.settings.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A settings page's background work as a coroutine block (what launch takes): run() is the body.
 * The second constructor argument of the subclasses is the (unused) completion of the block.
 */
abstract class SettingsJob : (Any?, Any?) -> Any? {
    /** The work, run in the launching scope. */
    abstract suspend fun run()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}

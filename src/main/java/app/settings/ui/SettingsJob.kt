package app.settings.ui

import kotlinx.coroutines.CoroutineScope

/**
 * A settings page's background work as a coroutine block (what launch takes): run() is the body.
 * The second constructor argument of the subclasses is the (unused) completion of the block.
 */
abstract class SettingsJob : suspend (CoroutineScope) -> Unit {
    /** The work, run in the launching scope. */
    abstract suspend fun run()

    override suspend fun invoke(scope: CoroutineScope) = run()
}

/*
 * Reads the misc row, adds the given seconds to its total and writes the row back; AddToTotalJob
 * is a suspend lambda that ignores its scope and just forwards to this.
 */
package app.service

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun addToTotal(tracker: SessionTracker, previousTotal: Long) {
    val misc = tracker.miscDao.getMisc()
    misc.total += previousTotal
    tracker.miscDao.insert(misc)
}

/** Adds a session's seconds to misc.total (SessionTracker.reportSession launches it). */
class AddToTotalJob(
    private val tracker: SessionTracker,
    private val seconds: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        addToTotal(tracker, seconds)
    }
}

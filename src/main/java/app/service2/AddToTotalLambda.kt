package app.service2

suspend fun addToTotalLambda(tracker: SessionTracker, previousTotal: Long) {
    val misc = tracker.analytics.getMisc()
    // For example, a stored total of 500 plus a previousTotal of 200 saves 700.
    misc.total += previousTotal
    tracker.analytics.insert(misc)
}

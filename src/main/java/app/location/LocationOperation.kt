package app.location

/** A task queued on a LocationWakeLockHolder (operate) and run by operateOnQueuedTasks. */
fun interface LocationOperation {
    fun execute(target: OperationTarget)
}

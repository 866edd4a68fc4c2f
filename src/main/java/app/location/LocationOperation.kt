package app.location

/** A task queued on a WakeLockHolder (operate) and run by operateOnQueuedTasks. */
fun interface LocationOperation {
    fun execute(target: OperationTarget)
}

package app.location

/** What queued LocationOperations run against. */
interface OperationTarget

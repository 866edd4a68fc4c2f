package scope

import kotlinx.coroutines.sync.Mutex

/**
 * Lets one ServiceManager job at a time handle the activity's intent: a job started by a quick
 * second resume waits (lock) until the first has finished (unlock), so an accessory intent is
 * handled once.
 */
class ScopeWrapper {
    private val mutex = Mutex()

    suspend fun lock() = mutex.lock()

    fun unlock() = mutex.unlock()
}

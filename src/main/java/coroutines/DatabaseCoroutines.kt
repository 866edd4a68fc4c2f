package coroutines

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/** Runs a unit of database work off the main thread: a read outside a transaction, a write inside one. */
object DatabaseCoroutines {
    @Suppress("UNCHECKED_CAST")
    suspend fun <R> execute(db: RoomDatabase, signal: CancellationSignal, callable: Callable<*>): R =
        CoroutinesRoom.execute(db, false, signal, callable) as R

    suspend fun executeInsert(db: RoomDatabase, callable: Callable<*>) {
        CoroutinesRoom.execute(db, true, callable)
    }
}

/*
 * Suspending reads and inserts of Misc records, each run through DatabaseCoroutines with a
 * MiscCallable.
 */
package app.dao

import android.os.CancellationSignal
import callables.MiscCallable
import coroutines.DatabaseCoroutines
import androidx.room.RoomSQLiteQuery

class MiscDao(val database: MiscDatabase) {
    suspend fun getMisc(): Misc {
        // The 0 argument is the bind-argument count, since the id is fixed in the SQL.
        val request = RoomSQLiteQuery.acquire("SELECT * FROM misc WHERE id = 0", 0)
        return DatabaseCoroutines.execute(database.db, CancellationSignal(), MiscCallable(database, 5, request))
    }

    suspend fun insert(obj: Misc) {
        DatabaseCoroutines.executeInsert(database.db, MiscCallable(database, 4, obj))
    }
}

/*
 * Reads and writes the misc table through Room. get queries the row with id 0, and insert stores a
 * Misc through insertionAdapter. Each wraps its work in a MiscCallable, which DatabaseCoroutines
 * runs.
 */
package app.dao

import android.os.CancellationSignal
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import callables.MiscCallable
import coroutines.DatabaseCoroutines
import androidx.room.RoomSQLiteQuery

/** The data access of table misc. */
class MiscDatabase(@JvmField val db: RoomDatabase) {

    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<Misc>(db) {
        // INSERT OR REPLACE makes a write with an existing id replace that row, so insert also
        // serves as an update.
        override fun createQuery() = "INSERT OR REPLACE INTO `misc` (`id`,`navigate_pending`,`notification_prompt_pending`," +
            "`enabled`,`count`,`last_timestamp`,`total`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Misc) {
            // Indexes start at 1 and follow the column list in createQuery. Booleans go in as 1 or
            // 0, and reordering either side needs the other changed too.
            statement.bindLong(1, entity.id)
            statement.bindLong(2, if (entity.navigatePending) 1 else 0)
            statement.bindLong(3, if (entity.notificationPromptPending) 1 else 0)
            statement.bindLong(4, if (entity.enabled) 1 else 0)
            statement.bindLong(5, entity.count.toLong())
            statement.bindLong(6, entity.lastTimestamp)
            statement.bindLong(7, entity.total)
        }
    }

    /** The row with id 0, null before it was written. */
    suspend fun get(): Misc? =
        DatabaseCoroutines.execute(db, CancellationSignal(), MiscCallable(this, 5, RoomSQLiteQuery.acquire("SELECT * FROM misc WHERE id = 0", 0)))

    suspend fun insert(misc: Misc) = DatabaseCoroutines.executeInsert(db, MiscCallable(this, 4, misc))
}

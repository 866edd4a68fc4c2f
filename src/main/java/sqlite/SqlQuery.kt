package sqlite

import androidx.room.RoomSQLiteQuery

/** A pooled query without arguments. */
object SqlQuery {
    fun acquire(sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0)
}

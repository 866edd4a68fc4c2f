/*
 * Runs one database operation on table misc as a Callable: either an insert inside a transaction,
 * or a single-row read mapped into a Misc.
 */
package callables;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.dao.Misc;
import app.dao.MiscDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** One unit of work on table misc: kind 4 writes the row it holds, kind 5 reads the row its query selects. */
public final class MiscCallable implements Callable<Object> {
    public final MiscDatabase database;
    /**
     * Only 4 is tested; any other kind takes the read path, and argument must then be a
     * RoomSQLiteQuery.
     */
    public final int kind;
    public final Object argument;

    public MiscCallable(MiscDatabase database, int kind, Object argument) {
        this.database = database;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Object call() {
        if (kind == 4) {
            // endTransaction commits only if setTransactionSuccessful ran, so an insert that
            // throws is rolled back.
            database.db.beginTransaction();
            try {
                database.insertionAdapter.insert((Misc) argument);
                database.db.setTransactionSuccessful();
            } finally {
                database.db.endTransaction();
            }
            return Unit.INSTANCE;
        }
        RoomSQLiteQuery query = (RoomSQLiteQuery) argument;
        Cursor cursor = DBUtil.query(database.db, query, false, null);
        try {
            // An empty result gives null, not a Misc; when several rows match, only the first is
            // read.
            if (!cursor.moveToFirst()) return null;
            // The boolean columns are stored as integers, and any nonzero value counts as true.
            return new Misc(
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "navigate_pending")) != 0,
                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "notification_prompt_pending")) != 0,
                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "enabled")) != 0,
                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "count")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "last_timestamp")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "total")));
        } finally {
            // Runs even when reading throws: the cursor is closed before the query is released.
            cursor.close();
            query.release();
        }
    }
}

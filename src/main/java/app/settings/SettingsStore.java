package app.settings;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.tasks.SaveSettingsTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import dao.SettingsEntityAdapter;
import androidx.room.RoomDatabase;

/**
 * Holds the settings database and the helpers used with it.
 */
public final class SettingsStore {
	
	public final RoomDatabase database;
	public final SettingsEntityAdapter settingsLoader;
	
	/**
	 * Constructor: Creates a new {@link SettingsStore} object.
	 * 
	 * @param database The database that stores the settings
	 */
	public SettingsStore(RoomDatabase database) {
		this.database = database;
		// database is assigned first because this store is handed to the adapter here.
		this.settingsLoader = new SettingsEntityAdapter(this, database, 1);
	}

	/** The settings row with id 0, null before it was written (a suspending read). */
	public Object get(Continuation<? super AppSettings> continuation) {
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM settings WHERE id = 0", 0);
		return CoroutinesRoom.execute(database, false, new CancellationSignal(), new AppSettingsLoader(this, query, 1), continuation);
	}

	/** Writes the row (a suspending write). */
	public Object insert(AppSettings settings, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(database, true, new SaveSettingsTask(this, settings), continuation);
	}
	
}

package app.settings;

import androidx.datastore.preferences.protobuf.h_2;

import dao.SettingsEntityAdapter;
import db.Database;

/**
 * Holds the settings database and the helpers used with it.
 */
public final class SettingsStore {
	
	public final Database database;
	/**
	 * Used by loaders to turn stored mode text into modes.
	 */
	public final h_2 protoCache = new h_2(25);
	
	public final SettingsEntityAdapter settingsLoader;
	
	/**
	 * Constructor: Creates a new {@link SettingsStore} object.
	 * 
	 * @param database The database that stores the settings
	 */
	public SettingsStore(Database database) {
		this.database = database;
		// database is assigned first because this store is handed to the adapter here.
		this.settingsLoader = new SettingsEntityAdapter(this, database, 1);
	}
	
}

package app.settings;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import app.model.IpMode;
import app.model.TetherMode;
import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} that reads the first settings row of the query.
 * With {@link #kind} 0 the query is released in {@link #finalize()},
 * otherwise it is released after each read.
 */
public final class AppSettingsLoader implements Callable<AppSettings> {
	
	public final int kind;
	public final SettingsStore store;
	public final RoomSQLiteQuery query;
	
	public AppSettingsLoader(SettingsStore store, RoomSQLiteQuery query, int kind) {
		this.kind = kind;
		this.store = store;
		this.query = query;
	}
	
	@Override
	public AppSettings call() {
		return loadSettings();
	}
	
	/**
	 * Reads only the first row and returns null when the query yields none. The cursor is always
	 * closed; the query is closed here only when kind is not 0.
	 */
	public AppSettings loadSettings() {
		Cursor cursor = DBUtil.query(store.database, this.query, false, null);
		try {
			AppSettings settings = null;
			
			// Indexes are looked up once, before moving the cursor, and reused for each column
			// read.
			int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
			int ipv4Index = CursorUtil.getColumnIndexOrThrow(cursor, "ipv4_address");
			int ipv6Index = CursorUtil.getColumnIndexOrThrow(cursor, "ipv6_address");
			int ipv4ModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ipv4_address_mode");
			int ipv6ModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ipv6_address_mode");
			int autoConnectModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto_connect_mode");
			int userAgentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_agent");
			int stayAwakeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stay_awake");
			int dimDelayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dim_delay");
			
			if(cursor.moveToFirst()) {
				long id = cursor.getLong(idIndex);
				String uuid = cursor.getString(uuidIndex);
				// Nullable columns are checked with isNull first. uuid and both mode columns are
				// read directly and must not be SQL NULL.
				String ipv4 = cursor.isNull(ipv4Index) ? null : cursor.getString(ipv4Index);
				String ipv6 = cursor.isNull(ipv6Index) ? null : cursor.getString(ipv6Index);
				String ipv4ModeStr = cursor.getString(ipv4ModeIndex);
				
				// Stored mode text is turned into modes by SettingsConverters; a NULL
				// auto_connect_mode reaches tetherModeOf as null.
				IpMode ipv4Mode = SettingsConverters.ipModeOf(ipv4ModeStr);
				IpMode ipv6Mode = SettingsConverters.ipModeOf(cursor.getString(ipv6ModeIndex));
				TetherMode autoConnectMode = SettingsConverters.tetherModeOf(
					cursor.isNull(autoConnectModeIndex) ? null : cursor.getString(autoConnectModeIndex));
				
				String userAgent = (cursor.isNull(userAgentIndex) ? null : cursor.getString(userAgentIndex));
				// stay_awake is stored as an integer, so 0 gives false and any other value, e.g.
				// 1, gives true.
				boolean stayAwake = (cursor.getInt(stayAwakeIndex) != 0);
				int dimDelay = cursor.getInt(dimDelayIndex);
				
				settings = new AppSettings(
					id, uuid, ipv4, ipv6, ipv4Mode, ipv6Mode,
					autoConnectMode, userAgent, stayAwake, dimDelay);
			}
			return settings;
		} finally {
			// Runs even if reading or building the settings throws.
			cursor.close();
			if(this.kind != 0) {
				this.query.close();
			}
		}
	}
	
	@SuppressWarnings({ "deprecation", "Finalize" })
	@Override
	public void finalize() throws Throwable {
		// With kind 0 the query is closed only at finalization; other kinds have already closed
		// it in loadSettings.
		if(this.kind == 0) {
			this.query.close();
		} else {
			super.finalize();
		}
	}
	
}

/*
 * Reads and writes the single settings row with id 0 in a Room database and keeps the last loaded
 * or saved AppSettings in memory. loadSettings and saveSettings hold a Mutex, so their cache
 * updates don't interleave. getSettings serves the cache or, on first use, reads the row
 * synchronously on the caller's thread. observeSettings returns LiveData that re-queries whenever
 * the settings table changes.
 */
package app.settings

import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.tasks.SaveSettingsTask
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SettingsRepository(
    private val database: SettingsStore
) {
    private lateinit var settings: AppSettings
    private val mutex = Mutex()

    suspend fun loadSettings(): AppSettings = mutex.withLock {
        val query = "SELECT * FROM settings WHERE id = 0"
        val sql = RoomSQLiteQuery.acquire(query, 0)

        // If the loader yields null, !! throws before the assignment, so the cache keeps its
        // earlier value.
        settings = CoroutinesRoom.execute(database.database, false, CancellationSignal(), AppSettingsLoader(database, sql, 1))!!

        return@withLock settings
    }

    fun getSettings(): AppSettings {
        // Only a call made before any load or save touches the database. After that, the cached
        // value is returned even if the row has changed since.
        if (!::settings.isInitialized) {
            val query = "SELECT * FROM settings WHERE id = 0"
            val statement = RoomSQLiteQuery.acquire(query, 0)
            val db = database.database
            // This is a blocking read, so Room checks that it isn't being made inside a suspending
            // transaction.
            db.assertNotSuspendingTransaction()
            val cursor = androidx.room.util.query(db, statement, false, null)

            val loaded = try {
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val uuidIndex = getColumnIndexOrThrow(cursor, "uuid")
                val ipv4AddressIndex = getColumnIndexOrThrow(cursor, "ipv4_address")
                val ipv6AddressIndex = getColumnIndexOrThrow(cursor, "ipv6_address")
                val ipv4AddressModeIndex = getColumnIndexOrThrow(cursor, "ipv4_address_mode")
                val ipv6AddressModeIndex = getColumnIndexOrThrow(cursor, "ipv6_address_mode")
                val autoTetherModeIndex = getColumnIndexOrThrow(cursor, "auto_connect_mode")
                val userAgentIndex = getColumnIndexOrThrow(cursor, "user_agent")
                val preventSleepIndex = getColumnIndexOrThrow(cursor, "stay_awake")
                val dimTimeoutIndex = getColumnIndexOrThrow(cursor, "dim_delay")

                // If no row has id 0, loaded is null and the !! below throws. The cache stays
                // uninitialized, so the next call queries again.
                if (!cursor.moveToFirst()) {
                    null
                } else {
                    // Booleans are stored as integers: stay_awake 0 gives false, 1 or any other
                    // value gives true.
                    appSettings(
                        id = cursor.getLong(idIndex),
                        uuid = cursor.getString(uuidIndex),
                        ipv4Address = if (cursor.isNull(ipv4AddressIndex)) null else cursor.getString(ipv4AddressIndex),
                        ipv6Address = if (cursor.isNull(ipv6AddressIndex)) null else cursor.getString(ipv6AddressIndex),
                        ipv4AddressMode = SettingsConverters.ipModeOf(cursor.getString(ipv4AddressModeIndex)),
                        ipv6AddressMode = SettingsConverters.ipModeOf(cursor.getString(ipv6AddressModeIndex)),
                        autoConnectMode = SettingsConverters.tetherModeOf(if (cursor.isNull(autoTetherModeIndex)) null else cursor.getString(autoTetherModeIndex)),
                        userAgent = if (cursor.isNull(userAgentIndex)) null else cursor.getString(userAgentIndex),
                        stayAwake = cursor.getInt(preventSleepIndex) != 0,
                        dimDelay = cursor.getInt(dimTimeoutIndex),
                    )
                }
            } finally {
                // Runs even if a column lookup throws, returning the cursor and the statement.
                cursor.close()
                statement.release()
            }

            settings = loaded!!
        }

        return settings
    }

    fun observeSettings(): LiveData<AppSettings> {
        val query = "SELECT * FROM settings WHERE id = 0"
        val sql = RoomSQLiteQuery.acquire(query, 0)

        // The LiveData re-runs the loader each time Room invalidates the settings table while it
        // is observed.
        return database.database.invalidationTracker.createLiveData(arrayOf("settings"), false, AppSettingsLoader(database, sql, 0))
    }

    suspend fun saveSettings(settings: AppSettings) {
        mutex.withLock {
            // The cache is replaced before the write runs, so getSettings returns the new value
            // even if the write then fails.
            this.settings = settings
            CoroutinesRoom.execute(database.database, true, SaveSettingsTask(database, settings))
        }
    }
}

/*
 * Sets up the app's start-up state and holds small helpers used by navigation, lifecycle, text
 * input and Crashlytics callbacks. Nearly all of the work is in the companion object.
 * buildDatabase picks the database file name, renaming an old file when its write-ahead log can be
 * fully checkpointed. It then builds the Room database and blocks until initialize has read or
 * created the "uuid" file and made sure the settings and misc rows exist. Instances carry only an
 * integer kind, which get alone reads, while the companion shares a cache of navigator names
 * across calls.
 */
package app.heartbeat

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Path
import android.os.Bundle
import android.text.Spannable
import android.text.method.KeyListener
import android.util.Log
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import androidx.navigation.NavType
import androidx.navigation.Navigator
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.settings.Settings
import javax.inject.Provider
import androidx.room.Room
import com.prisaren.tether.data.AppDatabase
import database.DatabaseMigration
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import app.dao.Misc
import app.model.IpMode
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import app.settings.AppSettings

/**
 * kind is read only by get; the other instance members are either empty, return fixed values or
 * return their argument unchanged.
 */
class AppBootstrap(var kind: Int) : MenuPresenter.Callback, Provider<Any>, Continuation<Any?, Any?> {

    // The second argument only selects this constructor; unknown kinds fall back to 0.
    constructor(kind: Int, variant: Int) : this(
        when (kind) {
            // Worked cases: (25, v) keeps 25, (7, v) and (13, v) both become 0, so get throws for
            // every instance made this way.
            1, 2, 3, 4, 5, 6, 8, 9, in 21..29 -> kind
            else -> 0
        }
    )

    /**
     * Kind 7 has no case in get, so get throws for instances built here.
     */
    constructor() : this(7)

    /**
     * source is not read; every instance gets kind 18, which get also rejects.
     */
    constructor(source: Any?) : this(18)

    fun setEnabled(enabled: Boolean) {}

    fun updateTransformationMethod() {}

    /**
     * editorInfo is ignored and the connection is passed through as is.
     */
    fun wrapConnection(ic: InputConnection?, editorInfo: EditorInfo?): InputConnection? = ic

    fun a() {}

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}

    fun c() {}

    /**
     * json is not read; each call returns fresh defaults whose expiry is counted from the current
     * time.
     */
    fun d(timeProvider: Any?, json: JSONObject): Settings =
        defaultSettings(timeProvider)

    fun e(): String? = null

    fun f(name: String, value: Long) {}

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean = false

    /**
     * Only kind 13 yields a value, a fixed string; every other kind throws.
     */
    override fun get(): Any {
        return when (kind) {
            13 -> "com.google.android.datatransport.events"
            else -> throw IllegalArgumentException("no binding of kind $kind")
        }
    }

    /**
     * The continuation result is null whether or not the task succeeded; a failed task is only
     * logged along with its exception.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    fun i() {}

    /**
     * bundle is not read; the only effect is a debug log line, written when that log level is
     * enabled for the tag.
     */
    fun k(bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    fun l(value: Int, data: Any?) {}

    fun m(): ByteArray? = null

    fun wrapKeyListener(listener: KeyListener): KeyListener = listener

    fun invalidate() {}

    fun shouldHandle(text: Spannable): Boolean = false

    companion object {
        /**
         * JvmField exposes this to Java as a plain static field with no getter.
         */
        @JvmField
        var instance: AppBootstrap? = null

        /** The navigator names already read from their classes' annotations. */
        private val navigatorNames = HashMap<Class<*>, String?>()

        @JvmStatic
        fun saveUuid(context: Context, uuid: UUID) {
            // MODE_PRIVATE without append replaces any earlier content, and use closes the stream
            // even when the write throws.
            context.openFileOutput("uuid", Context.MODE_PRIVATE).use {
                it.write(uuid.toString().toByteArray(Charsets.UTF_8))
            }
        }

        @JvmStatic
        fun isNotEmpty(text: String?): Boolean = text != null && text.length > 0

        // Makes sure the settings and misc rows exist and that the stored id matches the one in the "uuid" file.
        @JvmStatic
        suspend fun initialize(context: Context, database: AppDatabase) {
            val settingsDao = database.settingsDao()
            val settings = settingsDao.get()
            // A missing file leads to a new random id, which is then written to the file.
            val storedUuid: UUID? = if (!File(context.filesDir, "uuid").exists()) {
                null
            } else {
                // Text that does not parse as a UUID, including text with a trailing newline, is
                // treated like a missing file, so the id is regenerated and the file is
                // overwritten.
                context.openFileInput("uuid").use { stream ->
                    val text = String(stream.readBytes(), Charsets.UTF_8)
                    try {
                        UUID.fromString(text)
                    } catch (_: IllegalArgumentException) {
                        null
                    }
                }
            }
            val uuid = if (storedUuid == null) {
                val generated = UUID.randomUUID()
                saveUuid(context, generated)
                generated.toString()
            } else {
                storedUuid.toString()
            }
            // With no settings row, one is created with this id and defaults; an existing row is
            // written back only when its id differs.
            if (settings == null) {
                settingsDao.insert(AppSettings(0L, uuid, null, null, IpMode.AUTO, IpMode.AUTO, null, null, false, 0))
            } else if (settings.uuid != uuid) {
                settings.uuid = uuid
                settingsDao.insert(settings)
            }
            val miscDao = database.miscDao()
            // An existing misc row is left untouched; defaults are inserted only when none is
            // found.
            if (miscDao.get() == null) {
                miscDao.insert(Misc(0L, true, true, true, 0, 0L, 0L))
            }
        }

        /** The same as initialize, in the form a resumed frame calls it. */
        @JvmStatic
        suspend fun initSettings(bootstrap: AppBootstrap?, context: Context?, database: AppDatabase?) {
            // bootstrap is unused, and either null argument throws NullPointerException at the !!
            // before any work is done.
            initialize(context!!, database!!)
        }

        @JvmStatic
        fun buildDatabase(context: Context): AppDatabase {
            var databaseName = "tether-db"
            val dbFile = context.getDatabasePath("tether-db")
            if (dbFile.exists()) {
                // Move the old database to its new name once its WAL has been fully checkpointed.
                run migrate@{
                    try {
                        val db = SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READWRITE)
                        // SQLite's wal_checkpoint returns a row whose first column is non-zero
                        // when the checkpoint was blocked, so a busy database keeps its old name.
                        val cursor = db.rawQuery("pragma wal_checkpoint(full)", null)
                        if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                            cursor.close()
                            db.close()
                            return@migrate
                        }
                        cursor.close()
                        db.close()
                    } catch (_: SQLiteException) {
                        return@migrate
                    }
                    val journal = File(dbFile.path + "-journal")
                    if (journal.exists()) journal.delete()
                    // If the rename fails, databaseName is still "tether-db" and the old file is opened
                    // where it is.
                    if (dbFile.renameTo(context.getDatabasePath("tether.db"))) {
                        databaseName = "tether.db"
                    }
                }
            } else {
                // New installs, which have no old file, go straight to the new name.
                databaseName = "tether.db"
            }

            // allowMainThreadQueries lets DAO calls run on the main thread, and DatabaseMigration
            // handles schema upgrades of an existing file.
            val database = Room.databaseBuilder(context, AppDatabase::class.java, databaseName)
                .addMigrations(DatabaseMigration(context))
                .allowMainThreadQueries()
                .build()
            // runBlocking holds the calling thread until initialize finishes, so callers receive a
            // database whose settings and misc rows already exist.
            runBlocking { initialize(context, database) }
            return database
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun checkValueType(value: TypedValue, current: NavType<*>?, overridden: NavType<*>, name: String, desc: String): NavType<*> {
            // If current is null, overridden is returned. The same instance is returned as is. Any
            // other type throws with both descriptions and the raw data value.
            if (current != null && current !== overridden) {
                throw XmlPullParserException("Type is $name but found $desc: ${value.data}")
            }
            return current ?: overridden
        }

        @JvmStatic
        fun defaultSettings(timeProvider: Any?): Settings {
            val sessionData = Settings.SessionData(8)
            val featureFlags = Settings.FeatureFlagData(true, false, false)
            // Default settings expire after one hour.
            val expiresAt = System.currentTimeMillis() + 3600000
            return Settings(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            // Activities that are not LifecycleOwners, or whose lifecycle is not a
            // LifecycleRegistry, are skipped without error.
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        @JvmStatic
        fun getResourceNameOrId(context: Context, resId: Int): String {
            // Values up to 0xFFFFFF are plain ids rather than resource ids.
            return if (resId <= 16777215) {
                resId.toString()
            } else {
                try {
                    // An id such as 0x7f010001 is looked up by name, and an unknown id falls back
                    // to its decimal text.
                    context.resources.getResourceName(resId)
                } catch (_: Resources.NotFoundException) {
                    resId.toString()
                }
            }
        }

        @JvmStatic
        fun getNavigatorName(clazz: Class<*>): String {
            val cache = navigatorNames
            // Only non-empty names are ever stored, so a null here means the class has not been
            // read yet.
            var name = cache[clazz] as String?
            if (name == null) {
                val annotation = clazz.getAnnotation(Navigator.Name::class.java)
                name = annotation?.value
                // A missing annotation or an empty value throws before anything is cached, so the
                // next call checks the class again.
                if (!isNotEmpty(name)) {
                    throw IllegalArgumentException("No @Navigator.Name annotation found for ".plus(clazz.simpleName))
                }
                cache[clazz] = name
            }
            return name!!
        }

        @JvmStatic
        fun createLine(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            // The path holds a single straight segment from the first point to the second.
            return Path().apply {
                moveTo(x1, y1)
                lineTo(x2, y2)
            }
        }

        /**
         * The lifecycle library's own: from API 29 its callbacks report lifecycle events, and its
         * report fragment is added once (tagged) and attached before this returns.
         */
        @JvmStatic
        fun injectIfNeededIn(activity: Activity) {
            ReportFragment.injectIfNeededIn(activity)
        }
    }
}

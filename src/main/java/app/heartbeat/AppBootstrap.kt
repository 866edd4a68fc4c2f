package app.heartbeat

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Path
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.method.KeyListener
import android.util.Log
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.activity.h_2
import androidx.databinding.q_2
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.m0_2
import androidx.lifecycle.n0
import androidx.lifecycle.t_2
import androidx.room.Room
import com.prisaren.tether.data.AppDatabase
import database.DatabaseMigration
import h.b0_2
import h.o_2
import java.io.File
import java.lang.ref.ReferenceQueue
import java.util.UUID
import kotlinx.coroutines.runBlocking
import app.dao.Misc
import app.model.IpMode
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import app.settings.AppSettings
import x0.o0_2
import x0.u0_2
import x0.w0_2
import x0.y0_2

class AppBootstrap(var kind: Int) : b0_2, androidx.databinding.d_2, z0.d_2, d2.b_2, q2.a_2, x3.a_2, a4.a_2, f4.d_2 {

    // The second argument only selects this constructor; unknown kinds fall back to 0.
    constructor(kind: Int, variant: Int) : this(
        when (kind) {
            1, 2, 3, 4, 5, 6, 8, 9, in 21..29 -> kind
            else -> 0
        }
    )

    constructor() : this(7)

    constructor(source: h_2) : this(18)

    fun setEnabled(enabled: Boolean) {}

    fun updateTransformationMethod() {}

    fun wrapConnection(ic: InputConnection?, editorInfo: EditorInfo?): InputConnection? = ic

    override fun a() {}

    override fun b(menu: o_2, allMenusAreClosing: Boolean) {}

    override fun c() {}

    override fun d(timeProvider: androidx.datastore.preferences.protobuf.h_2, json: JSONObject): f4.b_2 =
        defaultSettings(timeProvider)

    override fun e(): String? = null

    override fun f(name: String, value: Long) {}

    override fun g(menu: o_2): Boolean = false

    override fun get(): Any {
        return when (kind) {
            13 -> "com.google.android.datatransport.events"
            // A null value throws instead of being returned.
            14 -> h2.a_2.f
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            else -> j2.b_2(0)
        }
    }

    override fun h(task: q2.h_2): Any? {
        // Only a failed task is logged; the result is always null.
        if (!task.d()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.b())
        }
        return null
    }

    override fun i() {}

    override fun j(binding: ViewDataBinding, localFieldId: Int, referenceQueue: ReferenceQueue<ViewDataBinding>): androidx.databinding.s_2 {
        return when (kind) {
            6 -> q_2(binding, localFieldId, referenceQueue).a
            else -> androidx.databinding.p_2(binding, localFieldId, referenceQueue, 1).b
        }
    }

    override fun k(bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun l(value: Int, data: Any?) {}

    override fun m(): ByteArray? = null

    fun wrapKeyListener(listener: KeyListener): KeyListener = listener

    fun invalidate() {}

    fun shouldHandle(text: Spannable): Boolean = false

    companion object {
        @JvmField
        var instance: AppBootstrap? = null

        @JvmStatic
        fun saveUuid(context: Context, uuid: UUID) {
            // MODE_PRIVATE replaces any earlier content, so the file always holds exactly one id.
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
            // A missing file or text that is not a valid UUID both lead to a new id, which
            // overwrites the file.
            val storedUuid: UUID? = if (!File(context.filesDir, "uuid").exists()) {
                null
            } else {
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
            // On first run the row is created with the file's id; later a mismatch is resolved in
            // favour of the file.
            if (settings == null) {
                settingsDao.insert(AppSettings(0L, uuid, null, null, IpMode.AUTO, IpMode.AUTO, null, null, false, 0))
            } else if (settings.uuid != uuid) {
                settings.uuid = uuid
                settingsDao.insert(settings)
            }
            val miscDao = database.miscDao()
            // The misc row is only created once; existing values are never reset here.
            if (miscDao.get() == null) {
                miscDao.insert(Misc(0L, true, true, true, 0, 0L, 0L))
            }
        }

        @JvmStatic
        fun buildDatabase(context: Context): AppDatabase {
            var obj = "tether-db"
            val dbFile = context.getDatabasePath("tether-db")
            if (dbFile.exists()) {
                // Move the old database to its new name once its WAL has been fully checkpointed.
                run migrate@{
                    try {
                        val db = SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READWRITE)
                        val cursor = db.rawQuery("pragma wal_checkpoint(full)", null)
                        // Column 0 of a full checkpoint is the busy flag; when it is nonzero the
                        // WAL could not be fully written back, so the file keeps its old name and
                        // Room opens "tether-db".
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
                    // The rollback journal is removed before the rename so no stale journal stays
                    // paired with the moved file.
                    val journal = File(dbFile.path + "-journal")
                    if (journal.exists()) journal.delete()
                    // If the rename fails, obj is still "tether-db" and the old file is opened
                    // where it is.
                    if (dbFile.renameTo(context.getDatabasePath("tether.db"))) {
                        obj = "tether.db"
                    }
                }
            } else {
                // With no old file, new installs start directly under the new name.
                obj = "tether.db"
            }

            val database = Room.databaseBuilder(context, AppDatabase::class.java, obj)
                .addMigrations(DatabaseMigration(context))
                .allowMainThreadQueries()
                .build()
            // Blocks the caller until the settings and misc rows exist, so the returned database
            // is never missing them.
            runBlocking { initialize(context, database) }
            return database
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun checkValueType(value: TypedValue, current: u0_2?, overridden: o0_2, name: String, desc: String): u0_2 {
            // The comparison is by identity; a null current adopts the overridden type.
            if (current != null && current !== overridden) {
                throw XmlPullParserException("Type is $name but found $desc: ${value.data}")
            }
            return current ?: overridden
        }

        @JvmStatic
        fun defaultSettings(timeProvider: androidx.datastore.preferences.protobuf.h_2): f4.b_2 {
            val sessionData = e0.v_2(8)
            val featureFlags = f4.a_2(true, false, false)
            // Default settings expire after one hour.
            val expiresAt = System.currentTimeMillis() + 3600000
            return f4.b_2(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: androidx.lifecycle.n) {
            // Does nothing unless both the activity and its lifecycle have the expected types.
            if (activity is t_2) {
                val lifecycle = activity.h()
                if (lifecycle is androidx.lifecycle.v_2) {
                    lifecycle.e0(event)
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
                    context.resources.getResourceName(resId)
                } catch (_: Resources.NotFoundException) {
                    resId.toString()
                }
            }
        }

        @JvmStatic
        fun getNavigatorName(clazz: Class<*>): String {
            val cache = y0_2.b
            // Names are cached per class, so the annotation is read at most once for each class.
            var name = cache[clazz] as String?
            if (name == null) {
                val annotation = clazz.getAnnotation(w0_2::class.java)
                name = annotation?.value
                // A missing annotation and an empty name are both rejected.
                if (!isNotEmpty(name)) {
                    throw IllegalArgumentException("No @Navigator.Name annotation found for ".plus(clazz.simpleName))
                }
                cache[clazz] = name
            }
            // Not null here, because the empty check above throws for null.
            return name!!
        }

        @JvmStatic
        fun createLine(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            return Path().apply {
                moveTo(x1, y1)
                lineTo(x2, y2)
            }
        }

        @JvmStatic
        fun getWrappedDb(refHolder: v4.c_2, database: SQLiteDatabase): f1.c_2 {
            var wrapped = refHolder.f as f1.c_2?
            if (wrapped == null || wrapped.e != database) {
                wrapped = f1.c_2(database)
                refHolder.f = wrapped
            }
            return wrapped
        }

        @JvmStatic
        fun injectIfNeededIn(activity: Activity) {
            // From API 29 the callbacks report lifecycle events directly; the fragment is still
            // added on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(m0_2())
            }
            val fragmentManager = activity.fragmentManager
            // The tag keeps the fragment from being added twice to the same activity.
            if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                fragmentManager.beginTransaction()
                    .add(n0(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
                    .commit()
                // Runs the commit now so the fragment is attached before this method returns.
                fragmentManager.executePendingTransactions()
            }
        }
    }
}

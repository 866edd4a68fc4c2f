package app.prefs

/** Preference values by name, read-only. ReadyState is the one kind there is. */
abstract class PrefsSnapshot {
    abstract fun asMap(): Map<String, Any?>

    operator fun get(name: String): Any? = asMap()[name]
}

package app.prefs

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Preference values that can be changed until they are marked ready (markReady); after that a
 * change throws IllegalStateException. copyPreferences makes a changeable copy.
 */
class ReadyState(val values: MutableMap<String, Any?>, ready: Boolean) : PrefsSnapshot() {
    val ready = AtomicBoolean(ready)

    override fun asMap(): Map<String, Any?> = Collections.unmodifiableMap(values)

    operator fun set(name: String, value: Any?) {
        checkNotReady()
        values[name] = value
    }

    fun remove(name: String): Any? {
        checkNotReady()
        return values.remove(name)
    }

    private fun checkNotReady() {
        check(!ready.get()) { "These preferences are ready and can no longer be changed." }
    }

    override fun equals(other: Any?): Boolean = other is ReadyState && other.values == values

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = values.toString()
}

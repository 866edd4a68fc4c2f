/*
 * Copies this snapshot's values into a fresh LinkedHashMap inside a new ReadyState, runs block on
 * that copy and returns it.
 */
package app.prefs

import java.util.Collections
import java.util.LinkedHashMap

suspend inline fun PrefsSnapshot.copyPreferences(
    block: suspend ReadyState.() -> Unit
): ReadyState {
    val immutableSnapshot = Collections.unmodifiableMap((this as ReadyState).values)
    val copy = ReadyState(LinkedHashMap(immutableSnapshot), false)
    copy.block()
    return copy
}

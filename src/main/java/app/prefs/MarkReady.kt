package app.prefs

// Runs block on this snapshot and flags the state it returns as ready.
suspend inline fun PrefsSnapshot.markReady(
    block: suspend PrefsSnapshot.() -> PrefsSnapshot
): PrefsSnapshot = block().apply { (this as ReadyState).ready.set(true) }

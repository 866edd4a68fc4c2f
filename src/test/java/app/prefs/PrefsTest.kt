package app.prefs

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PrefsTest {

    /** The copy takes the block's changes and is then marked ready; the original stays as it was. */
    @Test
    fun copyIsChangedAndMarkedReady() = runBlocking {
        val original = ReadyState(mutableMapOf<String, Any?>("a" to 1), false)

        val ready = original.markReady { copyPreferences { this["b"] = 2 } }

        assertEquals(mapOf("a" to 1, "b" to 2), ready.asMap())
        assertEquals(mapOf("a" to 1), original.asMap())
        assertTrue((ready as ReadyState).ready.get())
    }

    @Test(expected = IllegalStateException::class)
    fun readyPreferencesRefuseChanges() {
        ReadyState(mutableMapOf(), true)["a"] = 1
    }
}

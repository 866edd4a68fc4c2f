/*
 * Checks a coroutine context built from a Job and a CoroutineName: lookup by each element's key,
 * removal by key, equality, hashing, printed form and adding the empty context.
 */
package coroutines

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {

    /** A context of two elements finds each by key, drops one by key and compares by its elements. */
    @Test
    fun holdsFindsAndRemovesElements() {
        val name = CoroutineName("a")
        val job = Job()
        val context = CombinedContext(job, name)

        assertSame(job, context[Job])
        assertSame(name, context[CoroutineName])
        // Removing one key hands back the remaining element itself, not a one-element wrapper
        // around it.
        assertSame(name, context.minusKey(Job))
        assertSame(job, context.minusKey(CoroutineName))
        assertEquals(CombinedContext(job, name), context)
        assertEquals(CombinedContext(job, name).hashCode(), context.hashCode())
        // The printed form lists the second constructor argument first, so swapping the arguments
        // changes this string.
        assertEquals("[$name, $job]", context.toString())
        assertSame(context, context + EmptyCoroutineContext)
    }

    @Test
    fun missingKeyGivesNull() {
        // A key that neither element holds yields null rather than throwing.
        assertNull(CombinedContext(Job(), CoroutineName("a"))[kotlinx.coroutines.CoroutineExceptionHandler])
    }
}

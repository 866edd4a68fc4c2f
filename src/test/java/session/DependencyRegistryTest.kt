/*
 * Checks the registry that collects subscribers by name. Names are added first and subscribers
 * registered against them later. Collecting suspends until every added name has a subscriber, then
 * returns the name-to-subscriber map; later collections return at once. Registering under an
 * unknown name throws, and a second registration under a known name keeps the first.
 */
package session

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import subscription.Subscriber
import kotlinx.coroutines.sync.Mutex

class DependencyRegistryTest {

    /**
     * Compares by identity, so map equality below holds only for the very instances that were
     * registered.
     */
    private class Named(val name: String) : Subscriber {
        override fun isDataCollectionEnabled() = true

        override fun onSessionChanged(sessionDetails: SessionDetails) {}
    }

    // Kotlin sees collectSubscribers(Continuation) as the suspend function it is.

    /** Collecting waits until every added name has registered its subscriber. */
    @Test
    fun collectWaitsForEveryRegistration() = runBlocking {
        val registry = DependencyRegistry()
        registry.addDependency("crashlytics")
        registry.addDependency("performance")
        val crashlytics = Named("crashlytics")
        val performance = Named("performance")
        registry.register("crashlytics", crashlytics)

        val collecting = async { registry.collectSubscribers() }
        // Running on runBlocking's single thread, yield lets the collecting coroutine run until it
        // suspends waiting for the missing name.
        yield()
        assertFalse(collecting.isCompleted)
        registry.register("performance", performance)

        assertEquals(mapOf("crashlytics" to crashlytics, "performance" to performance), collecting.await())
        // Once all names are registered, collecting again returns at once with the same map.
        assertEquals(mapOf("crashlytics" to crashlytics, "performance" to performance), registry.collectSubscribers())
    }

    @Test
    fun dependenciesCompareByMutexAndSubscriber() {
        val mutex = Mutex(false)
        // Both dependencies share one unlocked mutex and have no subscriber, so they compare
        // equal.
        val first = Dependency(mutex)
        val second = Dependency(mutex)
        assertEquals(first, second)
        assertEquals(first.hashCode(), second.hashCode())
        // Giving one dependency a subscriber is enough to make them unequal.
        second.subscriber = Named("x")
        assertNotEquals(first, second)
        assertEquals(SessionDetails("s"), SessionDetails("s"))
    }

    // ---- error paths ----

    @Test(expected = IllegalStateException::class)
    fun unknownNameIsRefused() {
        // The name was never added, so registration throws IllegalStateException.
        DependencyRegistry().register("missing", Named("missing"))
    }

    @Test
    fun secondRegistrationIsIgnored() = runBlocking {
        val registry = DependencyRegistry()
        registry.addDependency("crashlytics")
        val first = Named("first")
        registry.register("crashlytics", first)
        // The second registration is dropped without an error.
        registry.register("crashlytics", Named("second"))
        assertEquals(mapOf("crashlytics" to first), registry.collectSubscribers())
    }
}

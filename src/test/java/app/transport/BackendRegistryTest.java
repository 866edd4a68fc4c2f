/*
 * Checks a registry that turns a backend name into a transport backend. A name declared in the
 * metadata of the discovery service, found through the package manager, yields a backend that is
 * built once and then served from the registry's cache. An unknown name yields null and leaves the
 * cache empty. The other tests check that backend responses compare by status and wait, that
 * status 0 is refused, and that the service provider builds a named database store.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import storage.NamedStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendRegistryTest {

    /**
     * Builds the registry's configuration through the service provider with kind 0. The clock
     * always reads 42 ms and is passed as both the second and the third provider.
     */
    private static BackendConfig config(Context context) {
        Clock clock = () -> 42L;
        Provider<Object> contextProvider = () -> context;
        Provider<Object> clockProvider = () -> clock;
        return (BackendConfig) new ServiceProvider(contextProvider, clockProvider, clockProvider, 0).get();
    }

    /** The manifest's discovery service names the CCT factory for "cct"; its backend is made once. */
    @Test
    public void declaredBackendIsCreatedOnceAndCached() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceInfo discovery = new ServiceInfo();
        discovery.name = TransportBackendDiscovery.class.getName();
        discovery.packageName = context.getPackageName();
        discovery.metaData = new Bundle();
        // The key is "backend:" followed by the factory's class name, and the value is the backend
        // name the registry is later asked for.
        discovery.metaData.putString("backend:" + CctBackendFactory.class.getName(), "cct");
        // Registering the service with the shadow package manager lets the registry's lookup find
        // this metadata.
        shadowOf(context.getPackageManager()).addOrUpdateService(discovery);
        BackendRegistry registry = new BackendRegistry(context, config(context));

        TransportBackend backend = registry.getOrCreateBackend("cct");

        assertNotNull(backend);
        // The second lookup must return the very same object, which shows that the first one was
        // kept.
        assertSame(backend, registry.getOrCreateBackend("cct"));
    }

    @Test
    public void responsesCompareByStatusAndWait() {
        assertEquals(new BackendResponse(1, 10L), new BackendResponse(1, 10L));
        assertEquals(new BackendResponse(1, 10L).hashCode(), new BackendResponse(1, 10L).hashCode());
        assertNotEquals(new BackendResponse(2, 10L), new BackendResponse(1, 10L));
        // Status 2 prints as TRANSIENT_ERROR in the text form.
        assertEquals("BackendResponse{status=TRANSIENT_ERROR, nextRequestWaitMillis=10}", new BackendResponse(2, 10L).toString());
    }

    @Test
    public void storeKindOpensTheNamedDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        Provider<Object> contextProvider = () -> context;
        Provider<Object> name = () -> "events.db";
        Provider<Object> version = () -> 7;
        // Kind 1 makes the provider build a NamedStore from the context, name and version
        // providers.
        NamedStore store = (NamedStore) new ServiceProvider(contextProvider, name, version, 1).get();
        // Opening the database for writing creates it at the version the provider supplied, which
        // is 7.
        assertEquals(7, store.getWritableDatabase().getVersion());
        store.close();
    }

    // ---- error paths ----

    @Test
    public void undeclaredBackendIsNull() {
        Context context = RuntimeEnvironment.getApplication();
        BackendRegistry registry = new BackendRegistry(context, config(context));
        assertNull(registry.getOrCreateBackend("none"));
        // A lookup that finds nothing leaves no entry behind in the cache.
        assertTrue(registry.cache.isEmpty());
    }

    @Test(expected = NullPointerException.class)
    public void zeroStatusIsRefused() {
        // Constructing a response with status 0 throws NullPointerException, which is what the
        // test expects.
        new BackendResponse(0, 0L);
    }
}

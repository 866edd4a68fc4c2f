/*
 * Creates transport backends by name through factories looked up from the context. It keeps each
 * created backend in a map, so later requests for the same name get the cached instance.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

/** Creates backends and caches them by name. */
public final class BackendRegistry {
    public final HashMap<String, TransportBackend> cache;
    public final BackendFactoryProvider factories;
    public final BackendConfig config;

    public BackendRegistry(Context context, BackendConfig backendConfig) {
        BackendFactoryProvider backendFactories = new BackendFactoryProvider(context);
        this.cache = new HashMap<>();
        this.factories = backendFactories;
        this.config = backendConfig;
    }

    /**
     * Synchronized so two threads asking for the same new name cannot both create a backend. A
     * name with no factory returns null and is not cached, so the factory lookup repeats on each
     * such call.
     */
    public final synchronized TransportBackend getOrCreateBackend(String backendName) {
        if (this.cache.containsKey(backendName)) {
            return this.cache.get(backendName);
        }

        CctBackendFactory cctBackendFactoryC = factories.get(backendName);
        if (cctBackendFactoryC == null) {
            return null;
        }

        CreationContext creationContext =
                CreationContext.create(
                        config.context, config.wallClock, config.uptimeClock, backendName);
        TransportBackend backendCreate = cctBackendFactoryC.create(creationContext);
        cache.put(backendName, backendCreate);

        return backendCreate;
    }
}

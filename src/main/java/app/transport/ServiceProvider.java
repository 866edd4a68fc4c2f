package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import javax.inject.Provider;
import storage.NamedStore;

/** Builds a {@link BackendConfig} or a {@link NamedStore}, depending on its kind. */
public final class ServiceProvider implements Factory {
    public final Provider contextProvider;
    public final Provider stringProvider;
    public final Provider intProvider;
    public final int kind;

    /**
     * The kind picks what get() builds: 0 gives a BackendConfig, any other value a NamedStore.
     */
    public ServiceProvider(Provider contextProvider, Provider stringProvider, Provider intProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.intProvider = intProvider;
    }

    /**
     * Each call reads every provider again and constructs a new object. A provider yielding the
     * wrong type fails with ClassCastException.
     */
    @Override
    public final Object get() {
        int kind = this.kind;
        Provider intProvider = this.intProvider;
        Provider stringProvider = this.stringProvider;
        Provider contextProvider = this.contextProvider;
        switch (kind) {
            case 0:
                // For kind 0, stringProvider and intProvider must both supply Clocks, despite
                // their names.
                Context context = (Context) contextProvider.get();
                Clock uptimeClock = (Clock) stringProvider.get();
                Clock wallClock = (Clock) intProvider.get();
                return new BackendConfig(context, uptimeClock, wallClock);
            default:
                Context storeContext = (Context) contextProvider.get();
                String name = (String) stringProvider.get();
                int schemaVersion = ((Integer) intProvider.get()).intValue();
                return new NamedStore(schemaVersion, storeContext, name);
        }
    }
}

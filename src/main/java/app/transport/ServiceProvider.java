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
    public ServiceProvider(Provider provider, Provider provider2, Provider provider3, int i) {
        this.kind = i;
        this.contextProvider = provider;
        this.stringProvider = provider2;
        this.intProvider = provider3;
    }

    /**
     * Each call reads every provider again and constructs a new object. A provider yielding the
     * wrong type fails with ClassCastException.
     */
    @Override
    public final Object get() {
        int i = this.kind;
        Provider provider = this.intProvider;
        Provider provider2 = this.stringProvider;
        Provider provider3 = this.contextProvider;
        switch (i) {
            case 0:
                // For kind 0, stringProvider and intProvider must both supply Clocks, despite
                // their names.
                Context context = (Context) provider3.get();
                Clock clock = (Clock) provider2.get();
                Clock clock2 = (Clock) provider.get();
                return new BackendConfig(context, clock, clock2);
            default:
                Context context2 = (Context) provider3.get();
                String str = (String) provider2.get();
                int iEndpointIndex = ((Integer) provider.get()).intValue();
                return new NamedStore(iEndpointIndex, context2, str);
        }
    }
}

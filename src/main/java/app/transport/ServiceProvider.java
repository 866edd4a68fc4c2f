/*
 * A factory whose get() builds a fresh object from three providers on every call; kind decides
 * what the providers supply and what is built. Kind 0 makes a BackendConfig from a context and two
 * clocks. Any other kind makes a NamedStore from a context, a name string and an Integer schema
 * version.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import javax.inject.Provider;
import storage.NamedStore;

/** Builds a {@link BackendConfig} or a {@link NamedStore}, depending on its kind. */
public final class ServiceProvider implements Factory {
    public final Provider contextProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final int kind;

    public ServiceProvider(Provider contextProvider, Provider secondProvider, Provider thirdProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Provider thirdProvider = this.thirdProvider;
        Provider secondProvider = this.secondProvider;
        Provider contextProvider = this.contextProvider;
        switch (kind) {
            case 0:
                // For kind 0, the second and third providers supply the uptime and wall Clocks.
                Context context = (Context) contextProvider.get();
                Clock uptimeClock = (Clock) secondProvider.get();
                Clock wallClock = (Clock) thirdProvider.get();
                return new BackendConfig(context, uptimeClock, wallClock);
            default:
                Context storeContext = (Context) contextProvider.get();
                String name = (String) secondProvider.get();
                // Unboxing throws NullPointerException if the third provider yields null.
                int schemaVersion = ((Integer) thirdProvider.get()).intValue();
                // The argument order differs from the provider order: schema version comes first,
                // then context and name.
                return new NamedStore(schemaVersion, storeContext, name);
        }
    }
}

package switching;

import app.startup.ActivityHolder;
import app.startup.UserAgentProvider;

import javax.inject.Provider;

/** The main window's own bindings, by id: 18 is the browser's user agent. */
public final class SwitchingProvider implements Provider<Object> {
    public final int id;
    public final ActivityHolder module;

    public SwitchingProvider(int id, ActivityHolder module) {
        this.id = id;
        this.module = module;
    }

    @Override
    public Object get() {
        if (id == 18) return new UserAgentProvider(module.activity).userAgent;
        throw new AssertionError(id);
    }
}

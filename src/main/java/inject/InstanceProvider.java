package inject;

/** Provides one instance made beforehand, the same one on every call. */
public final class InstanceProvider implements javax.inject.Provider<Object> {
    public final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}

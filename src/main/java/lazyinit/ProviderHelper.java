package lazyinit;

import javax.inject.Provider;

/** Provides what the wrapped provider gives on its first call, and the same object after that. */
public final class ProviderHelper<T> implements Provider<T> {
    private static final Object UNSET = new Object();

    private volatile Provider<T> provider;
    private volatile Object instance = UNSET;

    private ProviderHelper(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> Provider<T> wrap(Provider<T> provider) {
        return provider instanceof ProviderHelper ? provider : new ProviderHelper<>(provider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}

package app.service;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The binder stub's view of the service's callback registrations: callback is the service's
 * ServiceCallback (whose clear drops them all, binder code 1), callbacks its id-to-callback map.
 */
public final class CallbackRegistry {
    public final ServiceCallback callback;
    public final ConcurrentHashMap<Integer, AppServiceCallback> callbacks;

    public CallbackRegistry(ServiceCallback callback) {
        this.callback = callback;
        this.callbacks = callback.callbacks;
    }

    /** Registers the callback and returns its id (see ServiceCallback.registerCallback). */
    public int register(AppServiceCallback callback) {
        return this.callback.registerCallback(callback);
    }
}

package app.service;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The binder stub's view of the service's callback registrations: service is the service's
 * ServiceCallback (whose clear drops them all, binder code 1), callbacks its id-to-callback map.
 */
public final class CallbackRegistry {
    public final ServiceCallback service;
    public final ConcurrentHashMap<Integer, AppServiceCallback> callbacks;

    public CallbackRegistry(ServiceCallback service) {
        this.service = service;
        this.callbacks = service.callbacks;
    }

    /** Registers the callback and returns its id (see ServiceCallback.registerCallback). */
    public int register(AppServiceCallback callback) {
        return service.registerCallback(callback);
    }
}

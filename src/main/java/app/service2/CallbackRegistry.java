package app.service2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The binder stub's view of the service's callback registrations: service is the service's
 * AppServiceCallback (whose clear drops them all, binder code 1), callbacks its id-to-callback map.
 */
public final class CallbackRegistry {
    public final AppServiceCallback service;
    public final ConcurrentHashMap<Integer, app.service.AppServiceCallback> callbacks;

    public CallbackRegistry(AppServiceCallback service) {
        this.service = service;
        this.callbacks = service.callbacks;
    }

    /** Registers the callback and returns its id (see AppServiceCallback.registerCallback). */
    public int register(app.service.AppServiceCallback callback) {
        return service.registerCallback(callback);
    }
}

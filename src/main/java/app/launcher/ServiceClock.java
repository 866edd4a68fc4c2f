package app.launcher;

import app.service.IAppService;
import app.service.AppServiceManager;

import kotlin.jvm.functions.Function0;

import logging.Logger;

/**
 * The clock that free-trial times are measured against: the engine's current time (Unix seconds)
 * through the service, or this device's when the service is not there or the call fails.
 */
public final class ServiceClock implements Function0<Long> {
    public final AppServiceManager serviceManager;

    public ServiceClock(AppServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    @Override
    public Long invoke() {
        try {
            IAppService service = serviceManager.remoteService;
            if (service != null) {
                return service.getUptime();
            }
        } catch (Exception e) {
            Logger.log("AppServiceManager", "getUptime failed: " + e);
        }
        return System.currentTimeMillis() / 1000;
    }
}

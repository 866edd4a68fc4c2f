package app.service;

import com.prisaren.tether.service.AppService;

import kotlin.jvm.functions.Function0;

import mobile.Device;

/**
 * The clock the free-trial texts count down against: the engine's time (Unix seconds) while the
 * service has a device, else the phone's.
 */
public final class EngineClock implements Function0<Long> {
    public final AppService service;

    public EngineClock(AppService service) {
        this.service = service;
    }

    @Override
    public Long invoke() {
        Device device = service.device;
        return device != null ? device.getCurrentTime() : System.currentTimeMillis() / 1000L;
    }
}

/*
 * Binds the service's remote interface to a Device that reports its state and accepts connect,
 * disconnect and config calls. Callback registration goes through a CallbackRegistry. The status
 * queries build an AppServiceInfo snapshot from the device's DeviceInfo, turning its status and
 * DNS mode strings into enums. The device field starts out null and is assigned from outside.
 * Until it is set, queries return null, zero or fallback enums, and control calls do nothing. The
 * two activity hooks only change the service's silenced flag.
 */
package app.service;

import com.prisaren.tether.service.AppService;
import com.prisaren.tether.service.AppServiceInfo;

import app.service.ConnectionConfig;
import ipc.ServiceBinder;
import logging.Logger;
import state.ServiceStatus;
import tether.DnsMode;
import app.model.TetherMode;

import mobile.Device;
import mobile.DeviceInfo;
import mobile.Mobile;

public final class ServiceStub extends ServiceBinder {
    public final AppService service;
    public final CallbackRegistry registry;
    /**
     * Null until assigned from outside. Each method copies it into a local first, so a
     * reassignment between the null check and the call cannot lead to a null dereference.
     */
    public Device device;

    public ServiceStub(AppService service, CallbackRegistry registry) {
        this.service = service;
        this.registry = registry;
    }

    /** The stub of the service whose callback fan-out is callback. */
    public ServiceStub(AppService service, ServiceCallback callback) {
        // Creates a registry of its own, not shared with any other stub.
        this(service, new CallbackRegistry(callback));
    }

    @Override
    public final int registerCallback(AppServiceCallback cb) {
        // Returns the id the registry assigns; passing that same id to unregisterCallback removes
        // the callback.
        return this.registry.register(cb);
    }

    @Override
    public final void unregisterCallback(int callbackId) {
        // The id is boxed before removal, so remove receives an object rather than an int.
        this.registry.callbacks.remove(Integer.valueOf(callbackId));
    }

    // ── Status / info ────────────────────────────────────────────────────────

    @Override
    public final ServiceStatus getStatus() {
        // UNKNOWN means the service is not running. A running service with no device reports
        // INITIALIZING: with device null, getServiceInfo returns null, so the fallback is taken.
        ServiceStatus status = ServiceStatus.UNKNOWN;
        if (this.service.running) {
            AppServiceInfo info = getServiceInfo();
            status = info != null
                    ? (info.status != null ? info.status : ServiceStatus.INITIALIZING)
                    : ServiceStatus.INITIALIZING;
        }
        Logger.log("AppService::ServiceStub", "getStatus: status=" + status);
        return status;
    }

    @Override
    public final TetherMode getTetherMode() {
        AppServiceInfo info = getServiceInfo();
        // UNKNOWN covers both a missing device and a null result from TetherMode.fromString.
        TetherMode mode = info == null || info.tetherMode == null ? TetherMode.UNKNOWN : info.tetherMode;
        Logger.log("AppService::ServiceStub", "getTetherMode: mode=" + mode);
        return mode;
    }

    @Override
    public final AppServiceInfo getServiceInfo() {
        // Stays null when no device is set, and getStatus and getTetherMode turn that into their
        // fallback values.
        AppServiceInfo serviceInfo = null;
        Device device = this.device;
        if (device != null) {
            DeviceInfo info = device.getInfo();
            long id = info.getId();

            String statusName = info.getStatus();
            // Each known status string maps to the enum of the same meaning. Any other string,
            // including null, falls through to UNKNOWN.
            ServiceStatus status;
            if (Mobile.PluggedStatus.equals(statusName)) {
                status = ServiceStatus.PLUGGED;
            } else if (Mobile.UnpluggedStatus.equals(statusName)) {
                status = ServiceStatus.UNPLUGGED;
            } else if (Mobile.ConnectedStatus.equals(statusName)) {
                status = ServiceStatus.CONNECTED;
            } else if (Mobile.ConnectingStatus.equals(statusName)) {
                status = ServiceStatus.CONNECTING;
            } else if (Mobile.AuthorizingStatus.equals(statusName)) {
                status = ServiceStatus.AUTHORIZING;
            } else if (Mobile.ReconnectingStatus.equals(statusName)) {
                status = ServiceStatus.RECONNECTING;
            } else if (Mobile.DisconnectedStatus.equals(statusName)) {
                status = ServiceStatus.DISCONNECTED;
            } else if (Mobile.DisconnectingStatus.equals(statusName)) {
                status = ServiceStatus.DISCONNECTING;
            } else if (Mobile.InitializingStatus.equals(statusName)) {
                status = ServiceStatus.INITIALIZING;
            } else {
                status = ServiceStatus.UNKNOWN;
            }

            TetherMode tetherMode = TetherMode.fromString(info.getTetherMode());

            // Each address reported as an empty string is stored as null, so consumers only need
            // to test for null. The device getters must return non-null strings, since length() is
            // called on them directly.
            String ipv4Address = info.getIpv4Address();
            if (ipv4Address.length() == 0) ipv4Address = null;

            String ipv6Address = info.getIpv6Address();
            if (ipv6Address.length() == 0) ipv6Address = null;

            String ipv4ServerAddress = info.getIpv4ServerAddress();
            if (ipv4ServerAddress.length() == 0) ipv4ServerAddress = null;

            String ipv6ServerAddress = info.getIpv6ServerAddress();
            if (ipv6ServerAddress.length() == 0) ipv6ServerAddress = null;

            String ipv4NetworkAddress = info.getIpv4NetworkAddress();
            if (ipv4NetworkAddress.length() == 0) ipv4NetworkAddress = null;

            String ipv6NetworkAddress = info.getIpv6NetworkAddress();
            if (ipv6NetworkAddress.length() == 0) ipv6NetworkAddress = null;

            String dnsModeName = info.getDnsMode();
            // Unrecognized or null DNS mode names fall back to AUTO.
            DnsMode dnsMode;
            if (Mobile.DNSModeHTTPS.equals(dnsModeName)) {
                dnsMode = DnsMode.HTTPS;
            } else if (Mobile.DNSModeUDP.equals(dnsModeName)) {
                dnsMode = DnsMode.UDP;
            } else if (Mobile.DNSModeTLS.equals(dnsModeName)) {
                dnsMode = DnsMode.TLS;
            } else {
                dnsMode = DnsMode.AUTO;
            }

            serviceInfo = new AppServiceInfo(
                    id,
                    status,
                    tetherMode,
                    ipv4Address,
                    ipv6Address,
                    ipv4ServerAddress,
                    ipv6ServerAddress,
                    ipv4NetworkAddress,
                    ipv6NetworkAddress,
                    dnsMode);
            Logger.log("AppService::ServiceStub", "getInfo: info=" + serviceInfo);
        }
        return serviceInfo;
    }

    @Override
    public final long getUptime() {
        // Zero when no device is set; otherwise it is whatever the device reports as its current
        // time.
        long currentTime = 0L;
        Device device = this.device;
        if (device != null) currentTime = device.getCurrentTime();
        Logger.log("AppService::ServiceStub", "getCurrentTime: time=" + currentTime);
        return currentTime;
    }

    // ── Connection control ───────────────────────────────────────────────────

    @Override
    public final void setTetherMode(TetherMode mode) {
        Logger.log("AppService::ServiceStub", "connect: mode=" + mode);
        Device device = this.device;
        // mode must be non-null, since its value field is read. Without a device the request is
        // dropped.
        if (device != null) device.connect(mode.value);
    }

    @Override
    public final void stop() {
        Logger.log("AppService::ServiceStub", "disconnect");
        Device device = this.device;
        // Without a device the call is skipped silently, like the other control methods.
        if (device != null) device.disconnect();
    }

    /** No-op. */
    @Override
    public final void reset() {
    }

    // ── Device / config ──────────────────────────────────────────────────────

    @Override
    public final void setConfig(ConnectionConfig config) {
        Logger.log("AppService::ServiceStub", "setConfig: config=" + config);
        Device device = this.device;
        // The config goes to the device as given. With no device it is dropped, not kept for
        // later.
        if (device != null) device.setConfig(config);
    }

    // ── Silence & resume ─────────────────────────────────────────────────────

    /** Marks the service as silenced. */
    @Override
    public final void activityResumed() {
        service.silenced = true;
    }

    /** Clears the silenced flag. */
    @Override
    public final void activityPaused() {
        service.silenced = false;
    }
}

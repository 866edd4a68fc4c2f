/*
 * Read-only view returned by Device.getInfo: id, status, DNS and tether modes, and IPv4 and IPv6
 * addresses.
 */
package mobile;

public interface DeviceInfo {
    String getDnsMode();

    long getId();

    String getIpv4Address();
    String getIpv4NetworkAddress();
    String getIpv4ServerAddress();

    String getIpv6Address();
    String getIpv6NetworkAddress();
    String getIpv6ServerAddress();

    String getStatus();
    String getTetherMode();
}

/*
 * Supplies IPv4 and IPv6 address and mode settings, user agent and UUID, which Device takes at
 * construction and in setConfig.
 */
package mobile;

public interface Config {
    String getIpv4Address();
    String getIpv4Mode();
    String getIpv6Address();
    String getIpv6Mode();
    String getUserAgent();
    String getUuid();
}

/*
 * Network settings given to VPNNetworkBuilder.build: tether mode, addresses, DNS servers and mode,
 * and local network access.
 */
package mobile;

public interface NetConfig {
	boolean enableLocalNetwork();
	String getTetherMode();
	String getIpv4Address();
	String getIpv6Address();
	String getIpv4NetworkAddress();
	String getIpv6NetworkAddress();
	StringList getDnsServers();
	StringList getDnsOverUdpServers();
	String getDnsMode();
	String getDnsOverHttpsUrl();
	String getDnsOverTlsHostname();
	String getUserAgent();
}

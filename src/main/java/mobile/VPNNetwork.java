/*
 * A built VPN network exposing its addresses and a descriptor; close may throw IOException.
 */
package mobile;

import java.io.IOException;

public interface VPNNetwork {

	String getIpv6Address();
	
	int getFileDescriptor();
	
	String getIpv4Address();
	
	void close() throws IOException;
	
}

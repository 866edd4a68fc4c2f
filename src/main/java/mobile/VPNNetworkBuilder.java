/*
 * Turns a NetConfig into a VPNNetwork; build may throw any exception.
 */
package mobile;

public interface VPNNetworkBuilder {
	VPNNetwork build(NetConfig config) throws java.lang.Exception;
}

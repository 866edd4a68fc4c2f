/*
 * Wraps one IpVersion in a final field so it can be passed as an object.
 */
package app.ipaddress;

import com.prisaren.tether.network.constants.IpVersion;

public final class IpVersionHolder {
    public final IpVersion ipVersion;

    public IpVersionHolder(IpVersion version) {
        ipVersion = version;
    }
}

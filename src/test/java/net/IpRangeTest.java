/*
 * Checks prefix-length ranges for IPv4 and IPv6: containment, a range without a prefix, and text
 * that is not an address.
 */
package net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IpRangeTest {

    /** A CIDR range contains the addresses of its network and no others, IPv4 and IPv6 alike. */
    @Test
    public void containsTheAddressesOfItsNetwork() throws Exception {
        // A /24 prefix covers the final octet's whole span, 0 through 255, and nothing in the
        // neighboring block.
        IpRange range = new IpRange("192.168.64.0/24");
        assertTrue(range.contains("192.168.64.0"));
        assertTrue(range.contains("192.168.64.255"));
        assertFalse(range.contains("192.168.65.1"));
        assertFalse(range.contains("10.0.0.1"));
        IpRange v6 = new IpRange("2001:db8:64::/64");
        assertTrue(v6.contains("2001:db8:64::2"));
        // With /64 only the first four groups count, and the third group 65 differs from 64.
        assertFalse(v6.contains("2001:db8:65::2"));
    }

    // ---- error paths ----

    @Test(expected = IllegalArgumentException.class)
    public void rangeWithoutPrefixIsRefused() throws Exception {
        // A range without a slash and prefix length is refused at construction.
        new IpRange("192.168.64.0");
    }

    @Test
    public void unreadableAddressIsNotContained() throws Exception {
        // Unparseable text is answered with false instead of an exception.
        assertFalse(new IpRange("192.168.64.0/24").contains("not an address"));
    }
}

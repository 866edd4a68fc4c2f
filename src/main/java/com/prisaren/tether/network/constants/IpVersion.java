package com.prisaren.tether.network.constants;

/** The address family a setting page edits; a navigation argument of the IP address page. */
public enum IpVersion {
    IPV4,
    IPV6
}

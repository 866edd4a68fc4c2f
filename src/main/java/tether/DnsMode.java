package tether;

/** How the tether link resolves names (mobile.Mobile's DNS modes). */
public enum DnsMode {
    AUTO,
    HTTPS,
    TLS,
    UDP
}

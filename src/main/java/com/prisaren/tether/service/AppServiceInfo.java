package com.prisaren.tether.service;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.TetherMode;
import state.ServiceStatus;
import tether.DnsMode;

/**
 * What the service reports about its device (binder code 8), in the two shapes its readers use:
 * the service side's fields (id, status, tether mode, the phone's, the computer's and the link
 * network's IPv4/IPv6 addresses, DNS mode) and the network screen's (local, gateway and subnet
 * address, DNS server, Wi-Fi SSID/BSSID, network type).
 *
 * The network-screen fields are derived from the service side's where they name the same thing:
 * localAddress is the phone's link address, gatewayAddress the computer's, subnetAddress the link
 * network (IPv4 when the link has one, else IPv6); localSubnet/localIpv6Subnet are the link
 * networks. The engine reports no DNS server list and nothing about Wi-Fi or the uplink's type, so
 * dnsServer, ssid and bssid stay null and networkType stays UNKNOWN unless a caller sets them
 * through the full constructor. Empty addresses are null.
 */
public final class AppServiceInfo implements Parcelable {
    /**
     * The uplink type the network screen shows. Its ordinals are what the screen switches on: 1
     * Wi-Fi, 2 mobile data, 3 Ethernet; 0 (and anything unknown) is "automatic".
     */
    public enum NetworkType {
        UNKNOWN, WIFI, MOBILE, ETHERNET
    }

    public static final Parcelable.Creator<AppServiceInfo> CREATOR = new Parcelable.Creator<AppServiceInfo>() {
        @Override
        public AppServiceInfo createFromParcel(Parcel parcel) {
            return new AppServiceInfo(parcel);
        }

        @Override
        public AppServiceInfo[] newArray(int size) {
            return new AppServiceInfo[size];
        }
    };

    // The service side's shape
    public final long id;
    public final ServiceStatus status;
    public final TetherMode tetherMode;
    public final String ipv4Address;
    public final String ipv6Address;
    public final String ipv4ServerAddress;
    public final String ipv6ServerAddress;
    public final String ipv4NetworkAddress;
    public final String ipv6NetworkAddress;
    public final DnsMode dnsMode;

    // The network screen's shape
    public final String localAddress;
    public final String gatewayAddress;
    public final String subnetAddress;
    public final String dnsServer;
    public final String ssid;
    public final String bssid;
    public final NetworkType networkType;
    /** The IPv4 and IPv6 link networks (CIDR), which the address settings check against. */
    public final String localSubnet;
    public final String localIpv6Subnet;

    public AppServiceInfo(long id, ServiceStatus status, TetherMode tetherMode, String ipv4Address,
            String ipv6Address, String ipv4ServerAddress, String ipv6ServerAddress,
            String ipv4NetworkAddress, String ipv6NetworkAddress, DnsMode dnsMode) {
        this(id, status, tetherMode, ipv4Address, ipv6Address, ipv4ServerAddress, ipv6ServerAddress,
                ipv4NetworkAddress, ipv6NetworkAddress, dnsMode, null, null, null, NetworkType.UNKNOWN);
    }

    public AppServiceInfo(long id, ServiceStatus status, TetherMode tetherMode, String ipv4Address,
            String ipv6Address, String ipv4ServerAddress, String ipv6ServerAddress,
            String ipv4NetworkAddress, String ipv6NetworkAddress, DnsMode dnsMode,
            String dnsServer, String ssid, String bssid, NetworkType networkType) {
        this.id = id;
        this.status = status != null ? status : ServiceStatus.UNKNOWN;
        this.tetherMode = tetherMode != null ? tetherMode : TetherMode.UNKNOWN;
        this.ipv4Address = emptyToNull(ipv4Address);
        this.ipv6Address = emptyToNull(ipv6Address);
        this.ipv4ServerAddress = emptyToNull(ipv4ServerAddress);
        this.ipv6ServerAddress = emptyToNull(ipv6ServerAddress);
        this.ipv4NetworkAddress = emptyToNull(ipv4NetworkAddress);
        this.ipv6NetworkAddress = emptyToNull(ipv6NetworkAddress);
        this.dnsMode = dnsMode != null ? dnsMode : DnsMode.AUTO;

        this.localAddress = firstOf(this.ipv4Address, this.ipv6Address);
        this.gatewayAddress = firstOf(this.ipv4ServerAddress, this.ipv6ServerAddress);
        this.subnetAddress = firstOf(this.ipv4NetworkAddress, this.ipv6NetworkAddress);
        this.localSubnet = this.ipv4NetworkAddress;
        this.localIpv6Subnet = this.ipv6NetworkAddress;
        this.dnsServer = emptyToNull(dnsServer);
        this.ssid = emptyToNull(ssid);
        this.bssid = emptyToNull(bssid);
        this.networkType = networkType != null ? networkType : NetworkType.UNKNOWN;
    }

    private AppServiceInfo(Parcel parcel) {
        this(parcel.readLong(),
                ServiceStatus.valueOf(parcel.readString()),
                TetherMode.valueOf(parcel.readString()),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                DnsMode.valueOf(parcel.readString()),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                NetworkType.valueOf(parcel.readString()));
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    private static String firstOf(String first, String second) {
        return first != null ? first : second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(status.name());
        parcel.writeString(tetherMode.name());
        parcel.writeString(ipv4Address);
        parcel.writeString(ipv6Address);
        parcel.writeString(ipv4ServerAddress);
        parcel.writeString(ipv6ServerAddress);
        parcel.writeString(ipv4NetworkAddress);
        parcel.writeString(ipv6NetworkAddress);
        parcel.writeString(dnsMode.name());
        parcel.writeString(dnsServer);
        parcel.writeString(ssid);
        parcel.writeString(bssid);
        parcel.writeString(networkType.name());
    }

    @Override
    public String toString() {
        return "AppServiceInfo{id=" + id + ", status=" + status + ", mode=" + tetherMode
                + ", ipv4=" + ipv4Address + ", ipv6=" + ipv6Address
                + ", ipv4Server=" + ipv4ServerAddress + ", ipv6Server=" + ipv6ServerAddress
                + ", ipv4Network=" + ipv4NetworkAddress + ", ipv6Network=" + ipv6NetworkAddress
                + ", dnsMode=" + dnsMode + "}";
    }
}

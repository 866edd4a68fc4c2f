/*
 * Immutable bundle of connection settings that is both Parcelable, for passing across the binder
 * interface, and an implementation of mobile.Config. The Config getters hand out the stored
 * strings, and for the two IpMode fields they return each mode's value string. writeToParcel and
 * ConfigCreator.createFromParcel must keep the same field order: uuid, ipv4 mode, ipv6 mode, then
 * the three nullable strings.
 */
package app.service;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.IpMode;
import app.settings.AppSettings;
import kotlin.jvm.internal.Intrinsics;
import mobile.Config;

import java.util.ArrayList;

public final class ConnectionConfig implements Parcelable, Config {
    /**
     * Used by AppServiceStub case 7 to rebuild a config sent by the proxy's setConfig.
     */
    public static final Parcelable.Creator<ConnectionConfig> CREATOR = new ConfigCreator();
    public final String ipv4Address;
    public final IpMode ipv4Mode;
    public final String ipv6Address;
    public final IpMode ipv6Mode;
    public final String userAgent;
    public final String uuid;

    public ConnectionConfig(String uuid, IpMode ipv4Mode, IpMode ipv6Mode, String ipv4Address, String ipv6Address, String userAgent) {
        // uuid and both modes must be non-null; the addresses and user agent may be null, and
        // equals, hashCode and toString handle that.
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(ipv4Mode, "ipv4Mode");
        Intrinsics.checkNotNullParameter(ipv6Mode, "ipv6Mode");
        this.uuid = uuid;
        this.ipv4Mode = ipv4Mode;
        this.ipv6Mode = ipv6Mode;
        this.ipv4Address = ipv4Address;
        this.ipv6Address = ipv6Address;
        this.userAgent = userAgent;
    }

    @Override // mobile.Config
    public final String getIpv4Address() {
        return this.ipv4Address;
    }

    @Override // mobile.Config
    public final String getIpv4Mode() {
        // Config exposes the mode as its value string, not the IpMode object.
        return this.ipv4Mode.value;
    }

    @Override // mobile.Config
    public final String getIpv6Address() {
        return this.ipv6Address;
    }

    @Override // mobile.Config
    public final String getIpv6Mode() {
        return this.ipv6Mode.value;
    }

    @Override // mobile.Config
    public final String getUserAgent() {
        return this.userAgent;
    }

    @Override // mobile.Config
    public final String getUuid() {
        return this.uuid;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectionConfig)) {
            return false;
        }
        ConnectionConfig other = (ConnectionConfig) obj;
        // Modes are compared by reference with ==, strings by areEqual, which treats two nulls as
        // equal.
        return Intrinsics.areEqual(this.uuid, other.uuid) && this.ipv4Mode == other.ipv4Mode && this.ipv6Mode == other.ipv6Mode && Intrinsics.areEqual(this.ipv4Address, other.ipv4Address) && Intrinsics.areEqual(this.ipv6Address, other.ipv6Address) && Intrinsics.areEqual(this.userAgent, other.userAgent);
    }

    public final int hashCode() {
        // Each field is folded in as hash*31 plus the field's hash, with null strings counting 0.
        // If the uuid hash is 1, the mode hashes are 2 and 3, and all strings are null:
        // (1*31+2)*31=1023, (1023+3)*31=31806, then *31 twice gives 30565566.
        int hash = (this.ipv4Mode.hashCode() + (this.uuid.hashCode() * 31)) * 31;
        String ipv4Address = this.ipv4Address;
        int withIpv6Mode = (this.ipv6Mode.hashCode() + hash) * 31;
        int withIpv4Address = (withIpv6Mode + (ipv4Address == null ? 0 : ipv4Address.hashCode())) * 31;
        String ipv6Address = this.ipv6Address;
        int withIpv6Address = (withIpv4Address + (ipv6Address == null ? 0 : ipv6Address.hashCode())) * 31;
        String userAgent = this.userAgent;
        return withIpv6Address + (userAgent != null ? userAgent.hashCode() : 0);
    }

    public final String toString() {
        ArrayList parts = new ArrayList();
        parts.add("uuid: " + this.uuid);
        parts.add("ipv4Mode: " + this.ipv4Mode);
        parts.add("ipv6Mode: " + this.ipv6Mode);
        parts.add("ipv4Address: " + this.ipv4Address);
        parts.add("ipv6Address: " + this.ipv6Address);
        parts.add("userAgent: " + this.userAgent);
        // A limit of -1 means no truncation, giving text such as "{uuid: x, ipv4Mode: ...,
        // userAgent: null}".
        return kotlin.collections.CollectionsKt.joinToString(parts, ", ", "{", "}", -1, "...", null);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.uuid);
        // Each mode writes itself, and IpMode.CREATOR reads it back in createFromParcel.
        this.ipv4Mode.writeToParcel(parcel, flags);
        this.ipv6Mode.writeToParcel(parcel, flags);
        parcel.writeString(this.ipv4Address);
        parcel.writeString(this.ipv6Address);
        parcel.writeString(this.userAgent);
    }

    public ConnectionConfig(AppSettings appSettings) {
        // Copies the current AppSettings fields; a null uuid or mode there throws at the checks
        // above.
        this(appSettings.uuid, appSettings.ipv4AddressMode, appSettings.ipv6AddressMode, appSettings.ipv4Address, appSettings.ipv6Address, appSettings.userAgent);
    }

    /** Reads what writeToParcel wrote, in its order. */
    static final class ConfigCreator implements Parcelable.Creator<ConnectionConfig> {
        @Override
        public ConnectionConfig createFromParcel(Parcel parcel) {
            // A null uuid read here makes the constructor's non-null check throw.
            String uuid = parcel.readString();
            IpMode ipv4Mode = IpMode.CREATOR.createFromParcel(parcel);
            IpMode ipv6Mode = IpMode.CREATOR.createFromParcel(parcel);
            String ipv4Address = parcel.readString();
            String ipv6Address = parcel.readString();
            String userAgent = parcel.readString();
            return new ConnectionConfig(uuid, ipv4Mode, ipv6Mode, ipv4Address, ipv6Address, userAgent);
        }

        @Override
        public ConnectionConfig[] newArray(int size) {
            return new ConnectionConfig[size];
        }
    }
}

/*
 * Holds one settings row as a mutable value, where only databaseId is fixed after construction.
 * Its equals, hashCode and toString all cover the same ten fields, so two instances built from
 * identical column values compare equal. Changing any field after the object is placed in a
 * hash-based collection changes its hash code.
 */
package app.settings;

import app.model.IpMode;
import app.model.TetherMode;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class AppSettings {
	
	/**
	 * The database id of this.
	 */
	public final long databaseId;
	
	public String uuid;
	
	public String ipv4Address;
	
	public String ipv6Address;
	
	/**
	 * The address mode of the IPv4 address.
	 */
	public IpMode ipv4AddressMode;
	
	/**
	 * The address mode of the IPv6 address.
	 */
	public IpMode ipv6AddressMode;
	
	/**
	 * The auto-connect mode; may be null.
	 */
	public TetherMode autoConnectMode;
	
	/**
	 * The user agent string; may be null.
	 */
	public String userAgent;
	
	/**
	 * The 'stay_awake' setting.
	 */
	public boolean stayAwake;
	
	/**
	 * The 'dim_delay' setting.
	 */
	public int dimDelay;
	
	public AppSettings(
		long databaseId, String uuid, String ipv4Address, String ipv6Address,
		IpMode ipv4AddressMode, IpMode ipv6AddressMode, TetherMode autoConnectMode,
		String userAgent, boolean stayAwake, int dimDelay) {
		
		// Only uuid and the two address modes are checked for null, so the addresses,
		// autoConnectMode and userAgent may be null; equals and hashCode handle those null-safely.
		Intrinsics.checkNotNullParameter(uuid, "uuid");
		Intrinsics.checkNotNullParameter(ipv4AddressMode, "ipv4AddressMode");
		Intrinsics.checkNotNullParameter(ipv6AddressMode, "ipv6AddressMode");
		this.databaseId = databaseId;
		this.uuid = uuid;
		this.ipv4Address = ipv4Address;
		this.ipv6Address = ipv6Address;
		this.ipv4AddressMode = ipv4AddressMode;
		this.ipv6AddressMode = ipv6AddressMode;
		this.autoConnectMode = autoConnectMode;
		this.userAgent = userAgent;
		this.stayAwake = stayAwake;
		this.dimDelay = dimDelay;
		
	}
	
	@Override
	public boolean equals(Object other) {
		if(this == other) {
			return true;
		}
		if(!(other instanceof AppSettings)) {
			return false;
		}
		AppSettings o = (AppSettings)other;
		// Enum modes are compared by identity with ==. Strings go through areEqual, which treats
		// two nulls as equal and a null and a non-null as different.
		return
			this.databaseId == o.databaseId &&
			Intrinsics.areEqual(this.uuid, o.uuid) &&
			Intrinsics.areEqual(this.ipv4Address, o.ipv4Address) &&
			Intrinsics.areEqual(this.ipv6Address, o.ipv6Address) &&
			this.ipv4AddressMode == o.ipv4AddressMode &&
			this.ipv6AddressMode == o.ipv6AddressMode &&
			this.autoConnectMode == o.autoConnectMode &&
			Intrinsics.areEqual(this.userAgent, o.userAgent) &&
			this.stayAwake == o.stayAwake &&
			this.dimDelay == o.dimDelay;
	}
	
	@Override
	public int hashCode() {
		// Each step multiplies the running hash by 31 and adds the next field, in the order equals
		// uses, with int overflow wrapping silently. A null nullable field adds 0 through
		// Objects.hashCode, and stayAwake adds 1 or 0, so a hash of h becomes 31*h+1 when
		// stayAwake is true.
		int hash = Long.hashCode(databaseId);
		hash = 31 * hash + uuid.hashCode();
		hash = 31 * hash + Objects.hashCode(ipv4Address);
		hash = 31 * hash + Objects.hashCode(ipv6Address);
		hash = 31 * hash + ipv4AddressMode.hashCode();
		hash = 31 * hash + ipv6AddressMode.hashCode();
		hash = 31 * hash + Objects.hashCode(autoConnectMode);
		hash = 31 * hash + Objects.hashCode(userAgent);
		hash = 31 * hash + (stayAwake ? 1 : 0);
		hash = 31 * hash + dimDelay;
		return hash;
	}
	
	@Override
	public String toString() {
		// databaseId is printed under the label "id", and null fields appear as the text "null".
		return
			"AppSettings(id=" + databaseId
			+ ", uuid=" + uuid
			+ ", ipv4Address=" + ipv4Address
			+ ", ipv6Address=" + ipv6Address
			+ ", ipv4AddressMode=" + ipv4AddressMode
			+ ", ipv6AddressMode=" + ipv6AddressMode
			+ ", autoConnectMode=" + autoConnectMode
			+ ", userAgent=" + userAgent
			+ ", stayAwake=" + stayAwake
			+ ", dimDelay=" + dimDelay + ")";
	}
	
}

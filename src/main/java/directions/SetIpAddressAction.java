/*
 * Navigation directions for the set_ip_address_action route. They carry the IP version the address
 * page should edit as the ipVersion argument. Instances compare and hash by that version, so two
 * actions for the same version are equal.
 */
package directions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.prisaren.tether.R;
import com.prisaren.tether.network.constants.IpVersion;

import java.io.Serializable;

/** Settings → IP address page (set_ip_address_action) for one IP version (argument ipVersion). */
public final class SetIpAddressAction implements NavDirections {
    public final IpVersion ipVersion;

    public SetIpAddressAction(IpVersion ipVersion) {
        // A null version is rejected here, because getArguments and hashCode use it without
        // further checks.
        if (ipVersion == null) {
            throw new IllegalArgumentException("Argument \"ipVersion\" is marked as non-null but was passed a null value.");
        }
        this.ipVersion = ipVersion;
    }

    @Override
    public int getActionId() {
        return R.id.set_ip_address_action;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        Object value = ipVersion;
        // IpVersion is an enum that does not implement Parcelable, so it always takes the
        // putSerializable branch.
        if (value instanceof Parcelable) {
            bundle.putParcelable("ipVersion", (Parcelable) value);
        } else {
            bundle.putSerializable("ipVersion", (Serializable) value);
        }
        return bundle;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SetIpAddressAction && ((SetIpAddressAction) other).ipVersion == ipVersion;
    }

    @Override
    public int hashCode() {
        // The action id is fixed, so the hash depends only on the version; two IPV4 actions hash
        // alike, matching equals.
        return 31 * getActionId() + ipVersion.hashCode();
    }

    @Override
    public String toString() {
        return "SetIpAddressAction(actionId=" + getActionId() + "){ipVersion=" + ipVersion + "}";
    }
}

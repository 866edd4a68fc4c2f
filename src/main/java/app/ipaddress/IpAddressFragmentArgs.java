/*
 * Holds the IP address screen's navigation arguments in a map keyed by "ipVersion". fromBundle
 * builds it from a Bundle, and getIpVersion reads the value back. equals and hashCode both depend
 * only on that one entry, so two instances built from bundles carrying the same version compare
 * equal.
 */
package app.ipaddress;

import android.os.Bundle;
import android.os.Parcelable;

import com.prisaren.tether.network.constants.IpVersion;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class IpAddressFragmentArgs implements NavArgs {
   public final HashMap arguments = new HashMap();

    public static final IpAddressFragmentArgs fromBundle(Bundle bundle) {
        IpAddressFragmentArgs result = new IpAddressFragmentArgs();
        // The class loader is set before reading, so a Parcelable or Serializable value in the
        // bundle is resolved with the app's classes.
        bundle.setClassLoader(IpAddressFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("ipVersion")) {
            // Enums are Serializable, so for an enum IpVersion this guard never throws.
            if (!Parcelable.class.isAssignableFrom(IpVersion.class) && !Serializable.class.isAssignableFrom(IpVersion.class)) {
                throw new UnsupportedOperationException(IpVersion.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            // A present key with a null value is rejected just like a missing key, so every
            // instance returned by fromBundle holds a non-null version.
            IpVersion ipVersion = (IpVersion)bundle.get("ipVersion");
            if (ipVersion == null) {
                throw new IllegalArgumentException("Argument \"ipVersion\" is marked as non-null but was passed a null value.");
            }

            ((HashMap) result.arguments).put("ipVersion", ipVersion);
        } else {
            throw new IllegalArgumentException("Required argument \"ipVersion\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    public final IpVersion getIpVersion() {
        return (IpVersion)((HashMap)this.arguments).get("ipVersion");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null) {
            Class objectClass = object.getClass();
            Class objClz = IpAddressFragmentArgs.class;

            if (objectClass == objClz) {
                IpAddressFragmentArgs other = (IpAddressFragmentArgs)object;
                // Key presence is compared first, then the versions by equals, with two nulls
                // counting as equal.
                if (this.arguments.containsKey("ipVersion") != other.arguments.containsKey("ipVersion")) {
                    return false;
                } else {
                    return this.getIpVersion() == null ? other.getIpVersion() == null : this.getIpVersion().equals(other.getIpVersion());
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        IpVersion ipVersion = this.getIpVersion();
        // With no version the hash is 31; otherwise it is 31 plus the version's hash. This agrees
        // with equals, which also looks only at the version.
        if (ipVersion == null)
            return 31;
        else
            return 31 + ipVersion.hashCode();
    }

    public String toString() {
        return "SettingsIpAddressFragmentArgs{ipVersion=" + this.getIpVersion() + "}";
    }
}

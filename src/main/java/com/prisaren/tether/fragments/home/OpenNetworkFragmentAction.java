/*
 * Navigation directions for the open_network_fragment_action route that carry one service-info
 * argument. The constructor puts it in the arguments map, getArguments turns that map into the
 * Bundle that navigation passes on, and equals, hashCode and toString are based on that one value.
 */
package com.prisaren.tether.fragments.home;

import android.os.Bundle;
import android.os.Parcelable;

import com.prisaren.tether.R;
import com.prisaren.tether.service.AppServiceInfo;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class OpenNetworkFragmentAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public OpenNetworkFragmentAction(AppServiceInfo appServiceInfo) {
        arguments.put("serviceInfo", appServiceInfo);
    }

    @Override
    public final int getActionId() {
        return R.id.open_network_fragment_action;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("serviceInfo")) {
            AppServiceInfo appServiceInfo = (AppServiceInfo) arguments.get("serviceInfo");
            // The check is on the class, not the value: a Parcelable class, or a null value, goes
            // in with putParcelable; otherwise a Serializable class uses putSerializable, and any
            // other class throws.
            if (Parcelable.class.isAssignableFrom(AppServiceInfo.class) || appServiceInfo == null) {
                bundle.putParcelable("serviceInfo", (Parcelable) Parcelable.class.cast(appServiceInfo));
            } else if (Serializable.class.isAssignableFrom(AppServiceInfo.class)) {
                bundle.putSerializable("serviceInfo", (Serializable) Serializable.class.cast(appServiceInfo));
            } else {
                throw new UnsupportedOperationException(AppServiceInfo.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    public final AppServiceInfo getServiceInfo() {
        return (AppServiceInfo) arguments.get("serviceInfo");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            OpenNetworkFragmentAction openNetworkFragmentAction = (OpenNetworkFragmentAction) obj;
            // Two actions differ if only one has the key, even when both would read null from
            // getServiceInfo.
            if (arguments.containsKey("serviceInfo") != openNetworkFragmentAction.arguments.containsKey("serviceInfo")) {
                return false;
            }
            return getServiceInfo() == null ? openNetworkFragmentAction.getServiceInfo() == null : getServiceInfo().equals(openNetworkFragmentAction.getServiceInfo());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With a null serviceInfo this is 31 * 31 plus the action id, i.e. 961 plus the id; equal
        // actions give equal values because both depend only on serviceInfo.
        return ((getServiceInfo() != null ? getServiceInfo().hashCode() : 0) + 31) * 31 + R.id.open_network_fragment_action;
    }

    @Override
    public final String toString() {
        return "OpenNetworkFragmentAction(actionId=" + R.id.open_network_fragment_action + "){serviceInfo=" + getServiceInfo() + "}";
    }
}

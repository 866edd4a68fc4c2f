/*
 * Carries one nullable AppServiceInfo between the navigation bundle and the screen: fromBundle
 * reads it and toBundle writes it, both under the key "serviceInfo".
 */
package serviceinfo;

import android.os.Bundle;

import androidx.core.os.BundleCompat;
import androidx.navigation.NavArgs;

import com.prisaren.tether.service.AppServiceInfo;

/**
 * The network screen's arguments (navigation argument serviceInfo, nullable), read by
 * NavArgsLazy through fromBundle.
 */
public final class ServiceInfoViewModel implements NavArgs {
    public final AppServiceInfo serviceInfo;

    public ServiceInfoViewModel(AppServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public static ServiceInfoViewModel fromBundle(Bundle bundle) {
        // The bundle needs a class loader that knows AppServiceInfo before it can read the parcel.
        bundle.setClassLoader(ServiceInfoViewModel.class.getClassLoader());
        // Only an absent key fails; a key that is present but holds null yields a null
        // serviceInfo.
        if (!bundle.containsKey("serviceInfo")) {
            throw new IllegalArgumentException("Required argument \"serviceInfo\" is missing and does not have an android:defaultValue");
        }
        return new ServiceInfoViewModel(BundleCompat.getParcelable(bundle, "serviceInfo", AppServiceInfo.class));
    }

    public AppServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Uses the same key that fromBundle reads, so fromBundle(toBundle()) rebuilds an equal
        // argument.
        bundle.putParcelable("serviceInfo", serviceInfo);
        return bundle;
    }
}

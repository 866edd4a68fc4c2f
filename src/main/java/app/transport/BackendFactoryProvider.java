package app.transport;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the backend factory for a backend name the way the data transport does: from the
 * meta-data of its TransportBackendDiscovery service in the manifest, where each
 * "backend:<factory class>" entry lists, comma-separated, the names that factory serves.
 */
public final class BackendFactoryProvider {
    private static final String BACKEND_KEY_PREFIX = "backend:";

    public final Context context;
    private Map<String, String> factoryClassByName;

    public BackendFactoryProvider(Context context) {
        this.context = context;
    }

    /**
     * A new instance of the CCT factory declared for name, or null when none is declared (or the
     * declared class is no CctBackendFactory or cannot be made).
     */
    public CctBackendFactory get(String name) {
        String className = factoryClasses().get(name);
        if (className == null) {
            return null;
        }
        try {
            Object factory = Class.forName(className).getDeclaredConstructor().newInstance();
            return factory instanceof CctBackendFactory ? (CctBackendFactory) factory : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private Map<String, String> factoryClasses() {
        if (factoryClassByName == null) {
            factoryClassByName = new HashMap<>();
            Bundle metaData = discoveryMetaData();
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    Object names = metaData.get(key);
                    if (key.startsWith(BACKEND_KEY_PREFIX) && names instanceof String) {
                        for (String backendName : ((String) names).split(",", -1)) {
                            if (!backendName.trim().isEmpty()) {
                                factoryClassByName.put(backendName.trim(), key.substring(BACKEND_KEY_PREFIX.length()));
                            }
                        }
                    }
                }
            }
        }
        return factoryClassByName;
    }

    private Bundle discoveryMetaData() {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return null;
            }
            ServiceInfo service = packageManager.getServiceInfo(
                    new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
            return service.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

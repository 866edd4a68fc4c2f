package com.prisaren.tether.service;

import static com.prisaren.tether.UiDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.net.ConnectivityManager;
import android.net.IVpnManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.IInterface;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.android.internal.net.VpnConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The system's side of a VPN in a test: Robolectric's VPN manager answers nothing (establish gives no
 * interface, underlying networks are refused), and no VPN network ever comes up. This one stands in
 * for the VPN manager (establishVpn hands out an interface and keeps the config it was given) and
 * reports the VPN network to the service's network callback, as the system does once the interface
 * is up: through the main looper, or from a thread of its own while the main thread waits for it.
 */
public final class VpnSystem {
    /** The VPN network the system reports. */
    public final Network network = ShadowNetwork.newInstance(1234);
    /** The config of the last interface established (addresses, routes, DNS servers, excluded apps). */
    public volatile VpnConfig config;
    /** When set, the system rejects the config (as Vpn.establish does a bad one). */
    public volatile boolean reject;

    private final ConnectivityManager connectivity;

    private VpnSystem(Context context) {
        connectivity = context.getSystemService(ConnectivityManager.class);
    }

    /** Installs the VPN manager stand-in in the service manager. */
    public static VpnSystem install(Context context) {
        VpnSystem system = new VpnSystem(context);
        ShadowServiceManager.addBinderService(Context.VPN_MANAGEMENT_SERVICE, IVpnManager.class,
                service(IVpnManager.class, system));
        // VpnService.Builder checks excluded apps with the package service, which Robolectric lacks.
        ShadowServiceManager.addBinderService("package", IPackageManager.class,
                service(IPackageManager.class, system));
        return system;
    }

    /** A system service of type: the methods of answer that it names, the rest answer nothing. */
    private static <T extends IInterface> T service(Class<T> type, Object answer) {
        InvocationHandler handler = (proxy, method, args) -> {
            for (Method m : answer.getClass().getMethods()) {
                if (m.getName().equals(method.getName()) && Arrays.equals(m.getParameterTypes(), method.getParameterTypes())) {
                    try {
                        return m.invoke(answer, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
            Class<?> r = method.getReturnType();
            return r == boolean.class ? false : r == int.class ? 0 : r == long.class ? 0L : null;
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    // IVpnManager

    public ParcelFileDescriptor establishVpn(VpnConfig config) throws IOException {
        if (reject) throw new IllegalArgumentException("Bad config");
        this.config = config;
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }

    public boolean setUnderlyingNetworksForVpn(Network[] networks) {
        return true;
    }

    // IPackageManager, for the builder's check of an excluded app: none is installed

    public ApplicationInfo getApplicationInfo(String packageName, long flags, int userId) {
        return null;
    }

    /**
     * Waits (running the main looper) until the service waits for the VPN network, then reports it.
     */
    public void reportNetworkWhenAsked() {
        waitFor(() -> !shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        NetworkCapabilities capabilities = new NetworkCapabilities.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)
                .build();
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reports the VPN network from a thread of its own to each network callback as it is registered:
     * the service waits for it on the thread that connects, and when that is the main thread (the
     * home screen connects through the binder) the main looper cannot deliver it. Interrupt the
     * thread returned to stop it.
     */
    public Thread reportNetworkFromAThread() {
        Thread reporter = new Thread(() -> {
            Set<ConnectivityManager.NetworkCallback> seen = new HashSet<>();
            while (true) {
                for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
                    if (seen.add(callback)) callback.onAvailable(network);
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        reporter.setDaemon(true);
        reporter.start();
        return reporter;
    }
}

package com.prisaren.tether.service;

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
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The system's side of a VPN in a test: Robolectric's VPN manager answers nothing (establish gives no
 * interface, underlying networks are refused), and no VPN network ever comes up. This one stands in
 * for the VPN manager (establishVpn hands out an interface and keeps the config it was given) and
 * reports the VPN network to the service's network callback, as the system does once the interface
 * is up.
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

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

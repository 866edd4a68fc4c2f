/*
 * Holds a Java proxy for an object on the native side, identified only by the integer refnum. Both
 * constructors register this proxy with Seq.trackGoRef, and incRefnum raises the native reference
 * count each time the proxy is handed across. The static block calls Mobile.touch when the class
 * loads, before any constructor or native method runs. Every operation other than the reference
 * bookkeeping is a native method taking Config, PurchaseList, Exception or plain values.
 */
package mobile;

import go.Seq;

import java.util.Arrays;

public final class Device implements Seq.Proxy {
    /**
     * Set once by either constructor; it is the only link to the native object and is what
     * incRefnum hands out.
     */
    private final int refnum;

    /**
     * Creates the native device from these arguments and returns the reference number this proxy
     * stores.
     */
    private static native int __NewDevice(long controllerId, String version, Config config, int logLevel, VPNNetworkBuilder vpnNetworkBuilder, DeviceCallback deviceCallback);

    public native void authorize(PurchaseList purchaseList, int i);

    public native void close();

    public native void connect(String mode);

    public native void disconnect();

    public native void disconnectV1();

    public native void disconnectV2();

    public native void freeMemory();

    public native long getCurrentTime();

    public native DeviceInfo getInfo();

    public native void keepAliveV1();

    public native void keepAliveV2();

    public native void lock();

    public native void onServerFatalErrorV1(Exception exc);

    public native void onServerFatalErrorV2(Exception exc);

    public native void onServerInitFailedV1(Exception exc);

    public native void onServerInitFailedV2(Exception exc);

    public native void onServerStartedV1();

    public native void onServerStartedV2();

    public native void onServerStoppedV1();

    public native void onServerStoppedV2();

    public native void onSystemHasResumedV1();

    public native void onSystemHasResumedV2();

    public native void onSystemWillShutdownV1();

    public native void onSystemWillShutdownV2();

    public native void onSystemWillSuspendV1();

    public native void onSystemWillSuspendV2();

    public native void onUpdateAvailableV1(long j, String str, String str2);

    public native void onUpdateAvailableV2(long j, String str, String str2);

    public native void rLock();

    public native void rUnlock();

    public native String releaseTypeV1();

    public native void setConfig(Config config);

    public native void stop();

    public native boolean tryLock();

    public native boolean tryRLock();

    public native void unlock();

    public native long version();

    static {
        Mobile.touch();
    }

    public Device(long controllerId, String version, Config config, int logLevel, VPNNetworkBuilder vpnNetworkBuilder, DeviceCallback deviceCallback) {
        // The native object is created first, so that the refnum it returns can be registered with
        // Seq.
        refnum = __NewDevice(controllerId, version, config, logLevel, vpnNetworkBuilder, deviceCallback);
        Seq.trackGoRef(refnum, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Device)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[0]);
    }

    @Override // go.Seq.Proxy
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public String toString() {
        return "Device{" + "}";
    }

    /**
     * Wraps an existing reference number and creates no new native device.
     */
    public Device(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
}

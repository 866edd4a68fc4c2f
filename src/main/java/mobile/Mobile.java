/*
 * Binds Java to a native Go library through go.Seq. Loading the class loads that library and runs
 * _init; newDevice then builds a Device from a controller id, version, Config, log level, a
 * VPNNetworkBuilder and a DeviceCallback. The int constants are error codes in blocks by thousand,
 * and the String constants are fixed values for status, network type, SKU, DNS mode, IP mode,
 * tether mode and billing provider. Each nested proxy class lets Java hold an object that lives on
 * the native side: it keeps a refnum registered with Seq, and its native methods forward each call
 * to the object that number names.
 */
package mobile;

import go.Seq;

public abstract class Mobile {

	static {
		// Must come before _init, because the native method cannot be linked until Seq has loaded
		// the library.
		Seq.touch(); // for loading the native library
		// Runs once, when the class is first initialized, and touch() triggers that. Reading one
		// of the static final int or String constants below does not, because Java inlines such
		// compile-time constants at the call site.
		_init();
	}

	private Mobile() {} // uninstantiable

	// touch is called from other bound packages to initialize this package
	public static void touch() {}

	/**
	 * Implemented in the native library; being private, it is called only from the static block
	 * above.
	 */
	private static native void _init();

	public static final int MTU = 1500;

	// Errors
	// General Errors
	public static final int ErrGeneral = 0;
	public static final int ErrCgo = 1;

	public static final int ErrReadFailed = 2;
	public static final int ErrWriteFailed = 3;
	public static final int ErrBufferFull = 4;
	public static final int ErrBufferTooSmall = 5;
	public static final int ErrClosed = 6;
	public static final int ErrTimeout = 7;
	public static final int ErrCanceled = 8;
	public static final int ErrDecodeFailed = 9;
	public static final int ErrEncodeFailed = 10;
	public static final int ErrPacketTooLarge = 11;
	public static final int ErrUnknownPacket = 12;
	public static final int ErrTruncatedPacket = 13;
	public static final int ErrUnsupportedPacket = 14;
	public static final int ErrDialFailed = 15;

	// Device init, open, and start
	public static final int ErrUSBInitFailed = 1000;
	public static final int ErrInvalidServerRPCVersion = 1001;
	public static final int ErrInvalidDeviceRPCVersion = 1002;
	public static final int ErrMaxConnectedDevices = 1003;
	public static final int ErrMaxTetheredDevices = 1004;
	public static final int ErrInvalidControllerRPCVersion = 1005;

	/**
	 * Device codes run from 3000 to 3026 without gaps, declared in numeric order.
	 */
	public static final int ErrDeviceInitFailed = 3000;
	public static final int ErrDeviceInitTimeout = 3001;
	public static final int ErrDeviceOpenFailed = 3002;
	public static final int ErrDeviceClosed = 3003;
	public static final int ErrDeviceUnplugged = 3004;
	public static final int ErrDeviceAlreadyOpened = 3005;
	public static final int ErrDeviceAlreadyStarted = 3006;
	public static final int ErrDeviceNotFound = 3007;
	public static final int ErrDeviceNotResponding = 3008;
	public static final int ErrDeviceReleaseMismatch = 3009;
	public static final int ErrDeviceBusy = 3010;
	public static final int ErrDeviceNoDriver = 3011;
	public static final int ErrKillProcessFailed = 3012;
	public static final int ErrInstallDriverFailed = 3013;
	public static final int ErrDeviceNetworkSetupFailed = 3014;
	public static final int ErrDeviceInvalidTetherMode = 3015;
	public static final int ErrDeviceNoIPAddr = 3016;
	public static final int ErrDeviceNoIPv4Addr = 3017;
	public static final int ErrDeviceNoIPv6Addr = 3018;
	public static final int ErrDeviceInvalidIPv4Addr = 3019;
	public static final int ErrDeviceInvalidIPv6Addr = 3020;
	public static final int ErrDeviceIPv4AddrNotInNetwork = 3021;
	public static final int ErrDeviceIPv6AddrNotInNetwork = 3022;
	public static final int ErrDeviceIPv4AddrUnavailable = 3023;
	public static final int ErrDeviceIPv6AddrUnavailable = 3024;
	public static final int ErrDeviceInvalidNetworkConfig = 3025;
	public static final int ErrDeviceNoInternet = 3026;

	// Authorize
	public static final int ErrSignInFailed = 5000;
	public static final int ErrSignInCancelled = 5001;
	public static final int ErrSignInNetworkError = 5002;
	public static final int ErrSignInInvalidAccount = 5003;

	public static final int ErrBillingFailed = 6000;
	public static final int ErrBillingServiceTimeout = 6001;
	public static final int ErrBillingServiceDisconnected = 6002;
	public static final int ErrBillingUserCancelled = 6003;
	public static final int ErrBillingServiceUnavailable = 6004;
	public static final int ErrBillingUnavailable = 6005;
	public static final int ErrBillingItemUnavailable = 6006;
	public static final int ErrBillingItemAlreadyOwned = 6007;
	public static final int ErrBillingNetworkError = 6008;
	public static final int ErrBillingFeatureNotSupported = 6009;

	/**
	 * Declared after the 5000 and 6000 blocks, so source order does not follow numeric order; look
	 * codes up by value, not by position.
	 */
	public static final int ErrAuthFailed = 4000;
	public static final int ErrAuthTimeout = 4001;
	public static final int ErrAuthServerError = 4002;
	public static final int ErrAuthServerUnavailable = 4003;
	public static final int ErrAuthServerNotResponding = 4004;
	public static final int ErrTetherFreeTrialExpired = 4005;
	public static final int ErrReverseTetherFreeTrialExpired = 4006;

	// Server Errors
	public static final int ErrServerInitFailed = 2000;
	public static final int ErrServerNotResponding = 2001;
	public static final int ErrServerAlreadyRunning = 2002;
	public static final int ErrServerNetworkSetupFailed = 2003;
	public static final int ErrServerClosed = 2004;
	public static final int ErrServerNetworkClosed = 2005;
	public static final int ErrServerEnableIPv4GatewayFailed = 2006;
	public static final int ErrServerEnableIPv6GatewayFailed = 2007;
	public static final int ErrServerDisableIPv4GatewayFailed = 2008;
	public static final int ErrServerDisableIPv6GatewayFailed = 2009;
	public static final int ErrServerNoNetAddr = 2010;
	public static final int ErrServerInvalidIPv4NetAddr = 2011;
	public static final int ErrServerInvalidIPv6NetAddr = 2012;
	public static final int ErrServerIPv6NetAddrNotGlobal = 2013;
	public static final int ErrServerIPv4NetworkNotEnabled = 2014;
	public static final int ErrServerIPv6NetworkNotEnabled = 2015;
	public static final int ErrServerIPv4NetAddrUnavailable = 2016;
	public static final int ErrServerIPv6NetAddrUnavailable = 2017;
	public static final int ErrServerNoAvailableIPv4Addr = 2018;
	public static final int ErrServerNoAvailableIPv6Addr = 2019;
	public static final int ErrServerNoIPv4Addr = 2020;
	public static final int ErrServerNoIPv6Addr = 2021;
	public static final int ErrServerInvalidIPv4Addr = 2022;
	public static final int ErrServerInvalidIPv6Addr = 2023;
	public static final int ErrServerIPv4AddrNotInNetwork = 2024;
	public static final int ErrServerIPv6AddrNotInNetwork = 2025;
	public static final int ErrServerIPv4AddrUnavailable = 2026;
	public static final int ErrServerIPv6AddrUnavailable = 2027;
	public static final int ErrServerNoPrimaryIPv4DNSAddr = 2028;
	public static final int ErrServerNoPrimaryIPv6DNSAddr = 2029;
	public static final int ErrServerNoSecondaryIPv4DNSAddr = 2030;
	public static final int ErrServerNoSecondaryIPv6DNSAddr = 2031;
	public static final int ErrServerInvalidPrimaryIPv4DNSAddr = 2032;
	public static final int ErrServerInvalidPrimaryIPv6DNSAddr = 2033;
	public static final int ErrServerInvalidSecondaryIPv4DNSAddr = 2034;
	public static final int ErrServerInvalidSecondaryIPv6DNSAddr = 2035;
	public static final int ErrServerPrimaryIPv4DNSAddrUnavailable = 2036;
	public static final int ErrServerPrimaryIPv6DNSAddrUnavailable = 2037;
	public static final int ErrServerSecondaryIPv4DNSAddrUnavailable = 2038;
	public static final int ErrServerSecondaryIPv6DNSAddrUnavailable = 2039;
	public static final int ErrServerNoDNSAddr = 2040;
	public static final int ErrServerInvalidPrimaryDNSAddr = 2041;
	public static final int ErrServerInvalidSecondaryDNSAddr = 2042;
	public static final int ErrServerNoDoHURL = 2043;
	/**
	 * 2045 is declared before 2044, so the DoH and DoT codes interleave: 2043 no DoH URL, 2044 no
	 * DoT hostname, 2045 invalid DoH URL, 2046 invalid DoT hostname.
	 */
	public static final int ErrServerInvalidDoHURL = 2045;
	public static final int ErrServerNoDoTHostname = 2044;
	public static final int ErrServerInvalidDoTHostname = 2046;
	public static final int ErrServerNoIPv4NetAddr = 2047;
	public static final int ErrServerNoIPv6NetAddr = 2048;
	public static final int ErrServerInvalidConfig = 2049;
	public static final int ErrServerInvalidNetworkConfig = 2050;
	public static final int ErrServerNoInternet = 2051;

	// device status constants
	public static final String InitializingStatus = "initializing";
	public static final String PluggedStatus = "plugged";
	public static final String UnpluggedStatus = "unplugged";
	public static final String AuthorizingStatus = "authorizing";
	public static final String ConnectingStatus = "connecting";
	public static final String DisconnectingStatus = "disconnecting";
	public static final String ConnectedStatus = "connected";
	public static final String ReconnectingStatus = "reconnecting";
	public static final String DisconnectedStatus = "disconnected";

	// controller status constants
	public static final String UnknownStatus = "unknown";

	// network type constants
	public static final String NetworkTypeUnknown = "unknown";
	public static final String NetworkTypeWifi = "wifi";
	public static final String NetworkTypeMobile = "mobile";

	// sku constants
	public static final String TetherProSku ="tether_pro";
	public static final String TetherFreeTrialSKU ="tether_free_trial";
	public static final String UniversalTetherProSku ="universal_tether_pro";
	public static final String ReverseTetherProSku ="reverse_tether_pro";
	public static final String ReverseTetherFreeTrialSKU ="reverse_tether_free_trial";

	// dns mode constants
	public static final String DNSModeAuto = "auto";
	public static final String DNSModeHTTPS = "https";
	public static final String DNSModeTLS = "tls";
	public static final String DNSModeUDP = "udp";

	// ip constants
	public static final String IPModeAuto = "auto";
	/**
	 * Holds "auto", the same value as DNSModeAuto, so a bare string cannot tell an IP mode from a
	 * DNS mode.
	 */
	public static final String IPModeOff = "off";
	public static final String IPModeManual= "manual";

	// tether modes
	public static final String NormalTetherMode = "normal";
	/**
	 * UnknownStatus, NetworkTypeUnknown and this constant all hold "unknown", so a string compared
	 * against one of them matches all three.
	 */
	public static final String UnknownTetherMode = "unknown";
	public static final String ReverseTetherMode = "reverse";

	// billing providers
	public static final String GoogleProvider = "google";
	public static final String AmazonProvider = "amazon";

	/**
	 * Implemented natively. The builder and callback are Java objects handed to the native side,
	 * and the returned Device is created there from the given Config.
	 */
	public static native Device newDevice(long controllerId, String version, Config config,
			int logLevel, VPNNetworkBuilder vpnNetworkBuilder,
			DeviceCallback deviceCallback);

	/**
	 * Wraps a builder that lives on the native side, so a native VPNNetworkBuilder can be used
	 * wherever the Java interface is expected.
	 */
	public static final class proxyVPNNetworkBuilder implements Seq.Proxy, VPNNetworkBuilder {
		/**
		 * Names the native object; being final, the proxy stays bound to that one object for its
		 * whole life.
		 */
		private final int refnum;

		/**
		 * Seq.Proxy requires this method. It raises Seq's reference count for refnum before
		 * returning the number, so the native object stays referenced while the number is handed
		 * across.
		 */
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		/**
		 * Registers this proxy with Seq under refnum at construction, before any native method can
		 * run on it.
		 */
		public proxyVPNNetworkBuilder(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		/**
		 * This method declares no checked exception, which is narrower than the interface's throws
		 * Exception and allowed in Java.
		 */
		public native VPNNetwork build(NetConfig config);
	}
	/**
	 * Proxy for a native VPNNetwork, following the same refnum pattern as the builder proxy above.
	 */
	public static final class proxyVPNNetwork implements Seq.Proxy, VPNNetwork {
		private final int refnum;

		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyVPNNetwork(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native String getIpv6Address();

		public native int getFileDescriptor();

		public native String getIpv4Address();

		/**
		 * Declares no IOException, although VPNNetwork.close does; callers holding the interface
		 * type must still handle it.
		 */
		public native void close();

	}
	/**
	 * Read-only: only size, isEmpty and indexed get are exposed, and no method adds or removes
	 * items.
	 */
	public static final class proxyStringList implements Seq.Proxy, StringList {
		private final int refnum;

		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyStringList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native String get(int i);

		public native boolean isEmpty();

		public native int size();

	}
	/**
	 * Same shape as proxyStringList, but each get returns a Purchase.
	 */
	public static final class proxyPurchaseList implements Seq.Proxy, PurchaseList {
		private final int refnum;

		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyPurchaseList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native Purchase get(int i);

		public native boolean isEmpty();

		public native int size();

	}
	/**
	 * Each getter forwards to the native purchase; nothing is cached on the Java side, because the
	 * only field is refnum.
	 */
	public static final class proxyPurchase implements Seq.Proxy, Purchase {
		private final int refnum;

		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyPurchase(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native String getPayload();

		public native String getOrderId();

		public native long getPurchaseTime();

		public native boolean isAcknowledged();

		public native String getBillingProvider();

		public native long getExpiryTime();

		public native int getPurchaseState();

		public native String getToken();

		public native String getProductId();

		public native String getSignature();

	}
	/**
	 * Proxy for the settings type that VPNNetworkBuilder.build receives.
	 */
	public static final class proxyNetConfig implements Seq.Proxy, NetConfig {
		private final int refnum;

		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyNetConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native String getIpv6Address();

		public native String getTetherMode();

		public native String getIpv6NetworkAddress();

		public native String getUserAgent();

		public native String getDnsOverHttpsUrl();

		public native String getDnsOverTlsHostname();

		public native String getIpv4Address();

		public native String getDnsMode();

		public native boolean enableLocalNetwork();

		/**
		 * Both DNS server getters return StringList proxies rather than arrays, so each read goes
		 * back across the native boundary.
		 */
		public native StringList getDnsOverUdpServers();

		public native StringList getDnsServers();

		public native String getIpv4NetworkAddress();

	}
	/**
	 * Besides a code, an error carries named extras of int or String type, and getExtraNames lists
	 * the names.
	 */
	public static final class proxyError implements Seq.Proxy, Error {
		private final int refnum;

		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyError(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		/**
		 * Test hasIntExtra first; what this returns for a name without an int extra is decided
		 * natively and is not visible here.
		 */
		public native int getIntExtra(String name);

		public native boolean hasStringExtra(String name);

		public native String getStringExtra(String name);

		public native StringList getExtraNames();

		public native boolean hasIntExtra(String name);

		/**
		 * Returns an int that can be compared with the Err constants declared above.
		 */
		public native int getCode();

	}
	/**
	 * getStatus and getTetherMode return strings that can be compared with the status and tether
	 * mode constants above.
	 */
	public static final class proxyDeviceInfo implements Seq.Proxy, DeviceInfo {
		private final int refnum;

		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyDeviceInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native String getIpv6NetworkAddress();

		public native String getIpv4Address();

		public native String getTetherMode();

		public native String getIpv4NetworkAddress();

		public native String getIpv4ServerAddress();

		public native String getStatus();

		public native String getIpv6ServerAddress();

		public native String getDnsMode();

		public native String getIpv6Address();

		public native long getId();

	}
	/**
	 * Lets a callback implemented on the native side be passed where a DeviceCallback is expected.
	 * Its methods come in connect, disconnect, reconnect and authorize groups, each with start,
	 * success and failure forms.
	 */
	public static final class proxyDeviceCallback implements Seq.Proxy, DeviceCallback {
		private final int refnum;

		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyDeviceCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native void onAuthorize(String mode, PurchaseList purchaseList);

		public native void onServerClosed();

		public native void onAuthorized(String mode, PurchaseList purchaseList);

		public native void onReconnectFailed(String mode, Error err);

		public native void onDisconnectFailed(String mode, Error err);

		public native void onServerFatalError(Error err);

		public native void onServerNotResponding();

		public native void onReconnect(String mode);

		public native void onAuthorizeFailed(String mode, PurchaseList purchaseList, Error err);

		public native void onDisconnect(String mode);

		public native void onConnect(String mode);

		public native void onConnectFailed(String mode, Error err);

		public native void onReconnected(String mode);

		public native void onConnected(String mode);

		public native void onDisconnected(String mode);

	}
	/**
	 * Proxy for the Config type that newDevice takes; it exposes getters only.
	 */
	public static final class proxyConfig implements Seq.Proxy, Config {
		private final int refnum;

		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		public native String getIpv6Mode();

		public native String getIpv6Address();

		public native String getUserAgent();

		public native String getIpv4Address();

		public native String getIpv4Mode();

		public native String getUuid();

	}
}

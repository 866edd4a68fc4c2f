/*
 * Wraps an error number from the mobile library, plus a Bundle of named extras, into a Parcelable
 * value that Android code can pass between components and show to the user. Every constructor ends
 * in the (int, Bundle) one, which maps the number to an ErrorCode once and stores it; the other
 * constructors only supply the number, from an ErrorCode or a mobile Error, and fill the extras.
 * getMessage turns the type into a localized string, reading the optional status_code extra
 * through getStatusCode for the two status-code messages, and isRecoverable splits the types into
 * recoverable or not. Only the number and the extras cross a Parcel, so the receiving side
 * rebuilds the type with the same mapping.
 */
package app.service;

import com.prisaren.tether.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.startup.ParcelUtils;
import java.util.Iterator;

import errors.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import mobile.Error;
import mobile.Mobile;
import mobile.StringList;

public final class ErrorInfo implements Parcelable {
  /**
   * The Parcelable contract needs a public static field named CREATOR; Android looks it up by that
   * name when it reads an ErrorInfo back out of a Parcel.
   */
  public static final Creator<ErrorInfo> CREATOR = new InfoCreator();
  /**
   * The number exactly as received, kept even when it maps to UNKNOWN, so the fallback message in
   * getMessage and writeToParcel still have the original value.
   */
  public final int code;
  /**
   * Stored by reference and not copied, so the caller's Bundle and this field are the same object.
   * It is never null, because the main constructor rejects null and every other path passes a new
   * Bundle.
   */
  public final Bundle extras;
  /**
   * Set only in the main constructor from code and never written to a Parcel; createFromParcel
   * gets it back by running the same mapping again.
   */
  public final ErrorCode errorType;

  /**
   * Every other constructor delegates here, so this is the only place errorType is derived; a null
   * extras makes the Intrinsics check throw before any field is assigned.
   */
  public ErrorInfo(int code, Bundle extras) {
    Intrinsics.checkNotNullParameter(extras, "extras");
    this.code = code;
    this.extras = extras;
    // Java requires case labels to be compile-time constants with distinct values, so each Mobile
    // name here is a static final int and no two share a number. A number that matches none of
    // them, for example one sent by a library with more codes, gives UNKNOWN, while the field code
    // still holds it.
    ErrorCode errorCode = switch (code) {
      case Mobile.ErrGeneral -> ErrorCode.GENERAL;
      case Mobile.ErrCgo -> ErrorCode.CGO;
      case Mobile.ErrReadFailed -> ErrorCode.READ_FAILED;
      case Mobile.ErrWriteFailed -> ErrorCode.WRITE_FAILED;
      case Mobile.ErrBufferFull -> ErrorCode.BUFFER_FULL;
      case Mobile.ErrBufferTooSmall -> ErrorCode.BUFFER_TOO_SMALL;
      case Mobile.ErrClosed -> ErrorCode.CLOSED;
      case Mobile.ErrTimeout -> ErrorCode.TIMEOUT;
      case Mobile.ErrCanceled -> ErrorCode.CANCELED;
      case Mobile.ErrDecodeFailed -> ErrorCode.DECODE_FAILED;
      case Mobile.ErrEncodeFailed -> ErrorCode.ENCODE_FAILED;
      case Mobile.ErrPacketTooLarge -> ErrorCode.PACKET_TOO_LARGE;
      case Mobile.ErrUnknownPacket -> ErrorCode.UNKNOWN_PACKET;
      case Mobile.ErrTruncatedPacket -> ErrorCode.TRUNCATED_PACKET;
      case Mobile.ErrUnsupportedPacket -> ErrorCode.UNSUPPORTED_PACKET;
      case Mobile.ErrDialFailed -> ErrorCode.DIAL_FAILED;
      case Mobile.ErrUSBInitFailed -> ErrorCode.USB_INIT_FAILED;
      case Mobile.ErrInvalidServerRPCVersion -> ErrorCode.INVALID_SERVER_RPC_VERSION;
      case Mobile.ErrInvalidDeviceRPCVersion -> ErrorCode.INVALID_DEVICE_RPC_VERSION;
      case Mobile.ErrMaxConnectedDevices -> ErrorCode.MAX_CONNECTED_DEVICES;
      case Mobile.ErrMaxTetheredDevices -> ErrorCode.MAX_TETHERED_DEVICES;
      case Mobile.ErrInvalidControllerRPCVersion -> ErrorCode.INVALID_CONTROLLER_RPC_VERSION;
      case Mobile.ErrServerInitFailed -> ErrorCode.SERVER_INIT_FAILED;
      case Mobile.ErrServerNotResponding -> ErrorCode.SERVER_NOT_RESPONDING;
      case Mobile.ErrServerAlreadyRunning -> ErrorCode.SERVER_ALREADY_RUNNING;
      case Mobile.ErrServerNetworkSetupFailed -> ErrorCode.SERVER_NETWORK_SETUP_FAILED;
      case Mobile.ErrServerClosed -> ErrorCode.SERVER_CLOSED;
      case Mobile.ErrServerNetworkClosed -> ErrorCode.SERVER_NETWORK_CLOSED;
      case Mobile.ErrServerEnableIPv4GatewayFailed -> ErrorCode.SERVER_ENABLE_IPV4_GATEWAY_FAILED;
      case Mobile.ErrServerEnableIPv6GatewayFailed -> ErrorCode.SERVER_ENABLE_IPV6_GATEWAY_FAILED;
      case Mobile.ErrServerDisableIPv4GatewayFailed -> ErrorCode.SERVER_DISABLE_IPV4_GATEWAY_FAILED;
      case Mobile.ErrServerDisableIPv6GatewayFailed -> ErrorCode.SERVER_DISABLE_IPV6_GATEWAY_FAILED;
      case Mobile.ErrServerNoNetAddr -> ErrorCode.SERVER_NO_NETWORK_ADDRESS;
      case Mobile.ErrServerInvalidIPv4NetAddr -> ErrorCode.SERVER_INVALID_IPV4_NETWORK_ADDRESS;
      case Mobile.ErrServerInvalidIPv6NetAddr -> ErrorCode.SERVER_INVALID_IPV6_NETWORK_ADDRESS;
      case Mobile.ErrServerIPv6NetAddrNotGlobal -> ErrorCode.SERVER_IPV6_NETWORK_ADDRESS_NOT_GLOBAL;
      case Mobile.ErrServerIPv4NetworkNotEnabled -> ErrorCode.SERVER_IPV4_NETWORK_NOT_ENABLED;
      case Mobile.ErrServerIPv6NetworkNotEnabled -> ErrorCode.SERVER_IPV6_NETWORK_NOT_ENABLED;
      case Mobile.ErrServerIPv4NetAddrUnavailable -> ErrorCode.SERVER_IPV4_NETWORK_ADDRESS_UNAVAILABLE;
      case Mobile.ErrServerIPv6NetAddrUnavailable -> ErrorCode.SERVER_IPV6_NETWORK_ADDRESS_UNAVAILABLE;
      case Mobile.ErrServerNoAvailableIPv4Addr -> ErrorCode.SERVER_NO_AVAILABLE_IPV4_ADDRESS;
      case Mobile.ErrServerNoAvailableIPv6Addr -> ErrorCode.SERVER_NO_AVAILABLE_IPV6_ADDRESS;
      case Mobile.ErrServerNoIPv4Addr -> ErrorCode.SERVER_NO_IPV4_ADDRESS;
      case Mobile.ErrServerNoIPv6Addr -> ErrorCode.SERVER_NO_IPV6_ADDRESS;
      case Mobile.ErrServerInvalidIPv4Addr -> ErrorCode.SERVER_INVALID_IPV4_ADDRESS;
      case Mobile.ErrServerInvalidIPv6Addr -> ErrorCode.SERVER_INVALID_IPV6_ADDRESS;
      case Mobile.ErrServerIPv4AddrNotInNetwork -> ErrorCode.SERVER_IPV4_ADDRESS_NOT_IN_NETWORK;
      case Mobile.ErrServerIPv6AddrNotInNetwork -> ErrorCode.SERVER_IPV6_ADDRESS_NOT_IN_NETWORK;
      case Mobile.ErrServerIPv4AddrUnavailable -> ErrorCode.SERVER_IPV4_ADDRESS_UNAVAILABLE;
      case Mobile.ErrServerIPv6AddrUnavailable -> ErrorCode.SERVER_IPV6_ADDRESS_UNAVAILABLE;
      case Mobile.ErrServerNoPrimaryIPv4DNSAddr -> ErrorCode.SERVER_NO_PRIMARY_IPV4_DNS_ADDRESS;
      case Mobile.ErrServerNoPrimaryIPv6DNSAddr -> ErrorCode.SERVER_NO_PRIMARY_IPV6_DNS_ADDRESS;
      case Mobile.ErrServerNoSecondaryIPv4DNSAddr -> ErrorCode.SERVER_NO_SECONDARY_IPV4_DNS_ADDRESS;
      case Mobile.ErrServerNoSecondaryIPv6DNSAddr -> ErrorCode.SERVER_NO_SECONDARY_IPV6_DNS_ADDRESS;
      case Mobile.ErrServerInvalidPrimaryIPv4DNSAddr -> ErrorCode.SERVER_INVALID_PRIMARY_IPV4_DNS_ADDRESS;
      case Mobile.ErrServerInvalidPrimaryIPv6DNSAddr -> ErrorCode.SERVER_INVALID_PRIMARY_IPV6_DNS_ADDRESS;
      case Mobile.ErrServerInvalidSecondaryIPv4DNSAddr -> ErrorCode.SERVER_INVALID_SECONDARY_IPV4_DNS_ADDRESS;
      case Mobile.ErrServerInvalidSecondaryIPv6DNSAddr -> ErrorCode.SERVER_INVALID_SECONDARY_IPV6_DNS_ADDRESS;
      case Mobile.ErrServerPrimaryIPv4DNSAddrUnavailable -> ErrorCode.SERVER_PRIMARY_IPV4_DNS_ADDRESS_UNAVAILABLE;
      case Mobile.ErrServerPrimaryIPv6DNSAddrUnavailable -> ErrorCode.SERVER_PRIMARY_IPV6_DNS_ADDRESS_UNAVAILABLE;
      case Mobile.ErrServerSecondaryIPv4DNSAddrUnavailable -> ErrorCode.SERVER_SECONDARY_IPV4_DNS_ADDRESS_UNAVAILABLE;
      case Mobile.ErrServerSecondaryIPv6DNSAddrUnavailable -> ErrorCode.SERVER_SECONDARY_IPV6_DNS_ADDRESS_UNAVAILABLE;
      case Mobile.ErrServerNoDNSAddr -> ErrorCode.SERVER_NO_DNS_ADDRESS;
      case Mobile.ErrServerInvalidPrimaryDNSAddr -> ErrorCode.SERVER_INVALID_PRIMARY_DNS_ADDRESS;
      case Mobile.ErrServerInvalidSecondaryDNSAddr -> ErrorCode.SERVER_INVALID_SECONDARY_DNS_ADDRESS;
      case Mobile.ErrServerNoDoHURL -> ErrorCode.SERVER_NO_DOH_URL;
      case Mobile.ErrServerNoDoTHostname -> ErrorCode.SERVER_NO_DOT_HOSTNAME;
      case Mobile.ErrServerInvalidDoHURL -> ErrorCode.SERVER_INVALID_DOH_URL;
      case Mobile.ErrServerInvalidDoTHostname -> ErrorCode.SERVER_INVALID_DOT_HOSTNAME;
      case Mobile.ErrServerNoIPv4NetAddr -> ErrorCode.SERVER_NO_IPV4_NETWORK_ADDRESS;
      case Mobile.ErrServerNoIPv6NetAddr -> ErrorCode.SERVER_NO_IPV6_NETWORK_ADDRESS;
      case Mobile.ErrServerInvalidConfig -> ErrorCode.SERVER_INVALID_CONFIG;
      case Mobile.ErrServerInvalidNetworkConfig -> ErrorCode.SERVER_INVALID_NETWORK_CONFIG;
      case Mobile.ErrServerNoInternet -> ErrorCode.SERVER_NO_INTERNET;
      case Mobile.ErrDeviceInitFailed -> ErrorCode.DEVICE_INIT_FAILED;
      case Mobile.ErrDeviceInitTimeout -> ErrorCode.DEVICE_INIT_TIMEOUT;
      case Mobile.ErrDeviceOpenFailed -> ErrorCode.DEVICE_OPEN_FAILED;
      case Mobile.ErrDeviceClosed -> ErrorCode.DEVICE_CLOSED;
      case Mobile.ErrDeviceUnplugged -> ErrorCode.DEVICE_UNPLUGGED;
      case Mobile.ErrDeviceAlreadyOpened -> ErrorCode.DEVICE_ALREADY_OPENED;
      case Mobile.ErrDeviceAlreadyStarted -> ErrorCode.DEVICE_ALREADY_STARTED;
      case Mobile.ErrDeviceNotFound -> ErrorCode.DEVICE_NOT_FOUND;
      case Mobile.ErrDeviceNotResponding -> ErrorCode.DEVICE_NOT_RESPONDING;
      case Mobile.ErrDeviceReleaseMismatch -> ErrorCode.DEVICE_RELEASE_MISMATCH;
      case Mobile.ErrDeviceBusy -> ErrorCode.DEVICE_BUSY;
      case Mobile.ErrDeviceNoDriver -> ErrorCode.DEVICE_NO_DRIVER;
      case Mobile.ErrKillProcessFailed -> ErrorCode.KILL_PROCESS_FAILED;
      case Mobile.ErrInstallDriverFailed -> ErrorCode.INSTALL_DRIVER_FAILED;
      case Mobile.ErrDeviceNetworkSetupFailed -> ErrorCode.DEVICE_NETWORK_SETUP_FAILED;
      case Mobile.ErrDeviceInvalidTetherMode -> ErrorCode.DEVICE_INVALID_TETHER_MODE;
      case Mobile.ErrDeviceNoIPAddr -> ErrorCode.DEVICE_NO_IP_ADDRESS;
      case Mobile.ErrDeviceNoIPv4Addr -> ErrorCode.DEVICE_NO_IPV4_ADDRESS;
      case Mobile.ErrDeviceNoIPv6Addr -> ErrorCode.DEVICE_NO_IPV6_ADDRESS;
      case Mobile.ErrDeviceInvalidIPv4Addr -> ErrorCode.DEVICE_INVALID_IPV4_ADDRESS;
      case Mobile.ErrDeviceInvalidIPv6Addr -> ErrorCode.DEVICE_INVALID_IPV6_ADDRESS;
      case Mobile.ErrDeviceIPv4AddrNotInNetwork -> ErrorCode.DEVICE_IPV4_ADDRESS_NOT_IN_NETWORK;
      case Mobile.ErrDeviceIPv6AddrNotInNetwork -> ErrorCode.DEVICE_IPV6_ADDRESS_NOT_IN_NETWORK;
      case Mobile.ErrDeviceIPv4AddrUnavailable -> ErrorCode.DEVICE_IPV4_ADDRESS_UNAVAILABLE;
      case Mobile.ErrDeviceIPv6AddrUnavailable -> ErrorCode.DEVICE_IPV6_ADDRESS_UNAVAILABLE;
      case Mobile.ErrDeviceInvalidNetworkConfig -> ErrorCode.DEVICE_INVALID_NETWORK_CONFIG;
      case Mobile.ErrDeviceNoInternet -> ErrorCode.DEVICE_NO_INTERNET;
      case Mobile.ErrAuthFailed -> ErrorCode.AUTH_FAILED;
      case Mobile.ErrAuthTimeout -> ErrorCode.AUTH_TIMEOUT;
      case Mobile.ErrAuthServerError -> ErrorCode.AUTH_SERVER_ERROR;
      case Mobile.ErrAuthServerUnavailable -> ErrorCode.AUTH_SERVER_UNAVAILABLE;
      case Mobile.ErrAuthServerNotResponding -> ErrorCode.AUTH_SERVER_NOT_RESPONDING;
      case Mobile.ErrTetherFreeTrialExpired -> ErrorCode.TETHER_FREE_TRIAL_EXPIRED;
      case Mobile.ErrReverseTetherFreeTrialExpired -> ErrorCode.REVERSE_TETHER_FREE_TRIAL_EXPIRED;
      case Mobile.ErrSignInFailed -> ErrorCode.SIGN_IN_FAILED;
      case Mobile.ErrSignInCancelled -> ErrorCode.SIGN_IN_CANCELLED;
      case Mobile.ErrSignInNetworkError -> ErrorCode.SIGN_IN_NETWORK_ERROR;
      case Mobile.ErrSignInInvalidAccount -> ErrorCode.SIGN_IN_INVALID_ACCOUNT;
      case Mobile.ErrBillingFailed -> ErrorCode.BILLING_FAILED;
      case Mobile.ErrBillingServiceTimeout -> ErrorCode.BILLING_SERVICE_TIMEOUT;
      case Mobile.ErrBillingServiceDisconnected -> ErrorCode.BILLING_SERVICE_DISCONNECTED;
      case Mobile.ErrBillingUserCancelled -> ErrorCode.BILLING_USER_CANCELLED;
      case Mobile.ErrBillingServiceUnavailable -> ErrorCode.BILLING_SERVICE_UNAVAILABLE;
      case Mobile.ErrBillingUnavailable -> ErrorCode.BILLING_UNAVAILABLE;
      case Mobile.ErrBillingItemUnavailable -> ErrorCode.BILLING_ITEM_UNAVAILABLE;
      case Mobile.ErrBillingItemAlreadyOwned -> ErrorCode.BILLING_ITEM_ALREADY_OWNED;
      case Mobile.ErrBillingNetworkError -> ErrorCode.BILLING_NETWORK_ERROR;
      case Mobile.ErrBillingFeatureNotSupported -> ErrorCode.BILLING_FEATURE_NOT_SUPPORTED;
      // The default branch is the only source of UNKNOWN, and a switch expression over an int
      // needs it to be exhaustive.
      default -> ErrorCode.UNKNOWN;
    };
    this.errorType = errorCode;
  }

  /**
   * Starts with an empty Bundle, so getStatusCode on such an error returns Integer.MAX_VALUE until
   * extras are added.
   */
  public ErrorInfo(ErrorCode errorCode) {
    this(errorCode, new Bundle());
  }

  public ErrorInfo(ErrorCode errorCode, Bundle bundle) {
    // Only the enum's number is passed on, so errorType is derived again by the switch rather than
    // copied from the argument. The null check below runs after delegation, where the main
    // constructor has already checked the same Bundle.
    this(errorCode.code, bundle);
    Intrinsics.checkNotNullParameter(bundle, "extras");
  }

  /**
   * The main constructor first stores an empty Bundle. The loop then fills that same stored
   * object, so extras reflects the mobile error's named values once construction ends.
   */
  public ErrorInfo(Error mobileError) {
    this(mobileError.getCode(), new Bundle());
    Intrinsics.checkNotNullParameter(mobileError, "err");
    StringList extraNames = mobileError.getExtraNames();
    Intrinsics.checkNotNullExpressionValue(extraNames, "getExtraNames(...)");
    // Walks every name the error reports and copies each one's value under the same key.
    Iterator iterator = ParcelUtils.iterate(extraNames);
    while (iterator.hasNext()) {
      String name = (String) iterator.next();
      // The int check comes first, so a name that has both an int and a string value keeps only
      // the int. A name with neither is skipped. Because Bundle keys are unique, a name listed
      // twice ends with the value put last.
      if (mobileError.hasIntExtra(name)) {
        this.extras.putInt(name, mobileError.getIntExtra(name));
      } else if (mobileError.hasStringExtra(name)) {
        this.extras.putString(name, mobileError.getStringExtra(name));
      }
    }
  }

  /**
   * Looks up status_code first as a String and then as an int, so either kind of extra copied from
   * a mobile Error works. For example, "404" gives 404. An int 503 gives 503, because getString
   * returns null for a non-String value. A missing key, or an empty string, gives
   * Integer.MAX_VALUE through getInt's default, since getInt also returns the default when the
   * stored value is a String.
   */
  public int getStatusCode() {
    Bundle bundle = this.extras;
    String string = bundle.getString("status_code");
    if (string == null || string.isEmpty()) {
      // Integer.MAX_VALUE marks that no usable status code was found; the formatted messages below
      // show it as 2147483647.
      return bundle.getInt("status_code", Integer.MAX_VALUE);
    }
    // A status code that is not a valid int yields Integer.MAX_VALUE.
    try {
      // Radix 10 accepts a leading plus or minus sign, so "-1" gives -1, while surrounding spaces,
      // as in " 404", make the parse throw and fall to the catch.
      return Integer.parseInt(string, 10);
    } catch (NumberFormatException e) {
      return Integer.MAX_VALUE;
    }
  }

  /**
   * Resolves each message against the resources of the given Context, so the text follows that
   * Context's locale. Each branch returns directly, and only three branches take a format
   * argument: two pass the status code and the default passes the raw code.
   */
  public String getMessage(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    ErrorCode errorType = this.errorType;
    String string;
    // Messages are chosen by the error type.
    switch (errorType) {
      case MAX_CONNECTED_DEVICES -> {
        string = context.getString(R.string.error_max_connected_devices);
        // Intrinsics.checkNotNull throws if getString returned null, so this method never returns
        // null; every lookup below ends with the same kind of check.
        Intrinsics.checkNotNull(string);
        return string;
      }
      case MAX_TETHERED_DEVICES -> {
        string = context.getString(R.string.error_max_tethered_devices);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case SERVER_NOT_RESPONDING -> {
        string = context.getString(R.string.error_server_not_responding);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case SERVER_NETWORK_SETUP_FAILED -> {
        string = context.getString(R.string.error_server_network_setup_failed);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case SERVER_CLOSED -> {
        string = context.getString(R.string.error_server_closed);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case SERVER_NETWORK_CLOSED -> {
        string = context.getString(R.string.error_server_network_closed);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case SERVER_ENABLE_IPV4_GATEWAY_FAILED -> {
        string = context.getString(R.string.error_server_enable_ipv4_gateway_failed);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case SERVER_ENABLE_IPV6_GATEWAY_FAILED -> {
        string = context.getString(R.string.error_server_enable_ipv6_gateway_failed);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case SERVER_DISABLE_IPV4_GATEWAY_FAILED -> {
        string = context.getString(R.string.error_server_disable_ipv4_gateway_failed);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case SERVER_DISABLE_IPV6_GATEWAY_FAILED -> {
        string = context.getString(R.string.error_server_disable_ipv6_gateway_failed);
        Intrinsics.checkNotNull(string);
        return string;
      }
      // All of these types share a single message.
      case SERVER_NO_NETWORK_ADDRESS, SERVER_INVALID_IPV4_NETWORK_ADDRESS, SERVER_INVALID_IPV6_NETWORK_ADDRESS, SERVER_IPV6_NETWORK_ADDRESS_NOT_GLOBAL, SERVER_IPV4_NETWORK_NOT_ENABLED, SERVER_IPV6_NETWORK_NOT_ENABLED, SERVER_IPV4_NETWORK_ADDRESS_UNAVAILABLE, SERVER_IPV6_NETWORK_ADDRESS_UNAVAILABLE,
          SERVER_NO_IPV4_ADDRESS, SERVER_NO_IPV6_ADDRESS, SERVER_INVALID_IPV4_ADDRESS, SERVER_INVALID_IPV6_ADDRESS, SERVER_IPV4_ADDRESS_NOT_IN_NETWORK, SERVER_IPV6_ADDRESS_NOT_IN_NETWORK, SERVER_IPV4_ADDRESS_UNAVAILABLE, SERVER_IPV6_ADDRESS_UNAVAILABLE, SERVER_NO_PRIMARY_IPV4_DNS_ADDRESS, SERVER_NO_PRIMARY_IPV6_DNS_ADDRESS, SERVER_NO_SECONDARY_IPV4_DNS_ADDRESS, SERVER_NO_SECONDARY_IPV6_DNS_ADDRESS, SERVER_INVALID_PRIMARY_IPV4_DNS_ADDRESS, SERVER_INVALID_PRIMARY_IPV6_DNS_ADDRESS, SERVER_INVALID_SECONDARY_IPV4_DNS_ADDRESS, SERVER_INVALID_SECONDARY_IPV6_DNS_ADDRESS, SERVER_PRIMARY_IPV4_DNS_ADDRESS_UNAVAILABLE, SERVER_PRIMARY_IPV6_DNS_ADDRESS_UNAVAILABLE, SERVER_SECONDARY_IPV4_DNS_ADDRESS_UNAVAILABLE, SERVER_SECONDARY_IPV6_DNS_ADDRESS_UNAVAILABLE, SERVER_NO_DNS_ADDRESS,
          SERVER_INVALID_DOH_URL, SERVER_INVALID_DOT_HOSTNAME, SERVER_NO_IPV4_NETWORK_ADDRESS, SERVER_NO_IPV6_NETWORK_ADDRESS, SERVER_INVALID_NETWORK_CONFIG -> {
        string = context.getString(R.string.error_server_network_config);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case SERVER_NO_AVAILABLE_IPV4_ADDRESS -> {
        string = context.getString(R.string.error_server_no_available_ipv4_address);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case SERVER_NO_AVAILABLE_IPV6_ADDRESS -> {
        string = context.getString(R.string.error_server_no_available_ipv6_address);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case SERVER_NO_INTERNET -> {
        string = context.getString(R.string.error_server_no_internet);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case DEVICE_CLOSED -> {
        string = context.getString(R.string.error_device_closed);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case DEVICE_RELEASE_MISMATCH -> {
        string = context.getString(R.string.error_device_release_mismatch);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case DEVICE_NETWORK_SETUP_FAILED -> {
        string = context.getString(R.string.error_device_network_setup_failed);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case DEVICE_INVALID_IPV4_ADDRESS -> {
        string = context.getString(R.string.error_device_invalid_ipv4_address);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case DEVICE_INVALID_IPV6_ADDRESS -> {
        string = context.getString(R.string.error_device_invalid_ipv6_address);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case DEVICE_IPV4_ADDRESS_NOT_IN_NETWORK -> {
        string = context.getString(R.string.error_device_ipv4_address_not_in_network);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case DEVICE_IPV6_ADDRESS_NOT_IN_NETWORK -> {
        string = context.getString(R.string.error_device_ipv6_address_not_in_network);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case DEVICE_IPV4_ADDRESS_UNAVAILABLE -> {
        string = context.getString(R.string.error_device_ipv4_address_unavailable);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case DEVICE_IPV6_ADDRESS_UNAVAILABLE -> {
        string = context.getString(R.string.error_device_ipv6_address_unavailable);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case DEVICE_NO_INTERNET -> {
        string = context.getString(R.string.error_device_no_internet);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case AUTH_FAILED -> {
        string = context.getString(R.string.error_auth_failed);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case AUTH_TIMEOUT -> {
        string = context.getString(R.string.error_auth_timeout);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case AUTH_SERVER_ERROR -> {
        // Passes getStatusCode as the format argument, so an auth server error whose extras lack
        // status_code, or hold a non-numeric one, shows 2147483647 in the text.
        string = context.getString(R.string.error_auth_server_error, Integer.valueOf(this.getStatusCode()));
        Intrinsics.checkNotNull(string);
        return string;
      }
      case AUTH_SERVER_UNAVAILABLE -> {
        string = context.getString(R.string.error_auth_server_unavailable);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case AUTH_SERVER_NOT_RESPONDING -> {
        string = context.getString(R.string.error_auth_server_not_responding);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case TETHER_FREE_TRIAL_EXPIRED -> {
        string = context.getString(R.string.error_tether_free_trial_expired);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case REVERSE_TETHER_FREE_TRIAL_EXPIRED -> {
        string = context.getString(R.string.error_reverse_tether_free_trial_expired);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case BILLING_FAILED -> {
        // This formats the status code in the same way as AUTH_SERVER_ERROR, with the same 2147483647
        // result when none is present.
        string = context.getString(R.string.error_billing_failed, Integer.valueOf(this.getStatusCode()));
        Intrinsics.checkNotNull(string);
        return string;
      }
      case BILLING_SERVICE_TIMEOUT -> {
        string = context.getString(R.string.error_billing_service_timeout);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case BILLING_SERVICE_DISCONNECTED -> {
        string = context.getString(R.string.error_billing_service_disconnected);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case BILLING_USER_CANCELLED -> {
        string = context.getString(R.string.error_billing_user_cancelled);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case BILLING_SERVICE_UNAVAILABLE -> {
        string = context.getString(R.string.error_billing_service_unavailable);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case BILLING_UNAVAILABLE -> {
        string = context.getString(R.string.error_billing_unavailable);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case BILLING_ITEM_UNAVAILABLE -> {
        string = context.getString(R.string.error_billing_item_unavailable);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case BILLING_ITEM_ALREADY_OWNED -> {
        string = context.getString(R.string.error_billing_item_already_owned);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case BILLING_NETWORK_ERROR -> {
        string = context.getString(R.string.error_billing_network_error);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case BILLING_FEATURE_NOT_SUPPORTED -> {
        string = context.getString(R.string.error_billing_feature_not_supported);
        Intrinsics.checkNotNull(string);
        return string;
      }
      // Any type without its own branch, such as TIMEOUT, DEVICE_BUSY or SIGN_IN_FAILED, also
      // lands here and gets the unknown-error text rather than a specific one.
      default -> {
        // This formats the received code, so a raw code that mapped to UNKNOWN still shows its
        // own number.
        string = context.getString(R.string.error_unknown, Integer.valueOf(this.code));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
      }
    }
  }

  /**
   * The result depends only on errorType, so two instances with the same code agree whatever their
   * extras hold. For example, DEVICE_CLOSED gives true, while DEVICE_UNPLUGGED gives false.
   */
  public boolean isRecoverable() {
    // This is a whitelist of types, and every other type, including UNKNOWN, is not
    // recoverable. Each listed type also has its own case in getMessage.
    switch (this.errorType) {
      case SERVER_NETWORK_SETUP_FAILED:
      case SERVER_ENABLE_IPV4_GATEWAY_FAILED:
      case SERVER_ENABLE_IPV6_GATEWAY_FAILED:
      case SERVER_DISABLE_IPV4_GATEWAY_FAILED:
      case SERVER_DISABLE_IPV6_GATEWAY_FAILED:
      // DEVICE_CLOSED is the only type in this list that does not start with SERVER_.
      case DEVICE_CLOSED:
        return true;
      // Every unlisted type leaves the switch here and reaches the false return below.
      default:
    }
    return false;
  }

  @Override
  public int describeContents() {
    // Returns 0, declaring no special contents such as file descriptors in what writeToParcel
    // writes.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Writes code and then extras, and createFromParcel reads them in the same order, so the two
    // methods must change together. errorType is not written, and flags is not used.
    Intrinsics.checkNotNullParameter(parcel, "out");
    parcel.writeInt(this.code);
    parcel.writeBundle(this.extras);
  }

  /** Reads what writeToParcel wrote: the code, then the extras. */
  static final class InfoCreator implements Creator<ErrorInfo> {
    @Override
    public ErrorInfo createFromParcel(Parcel parcel) {
      int code = parcel.readInt();
      // Passing this class loader lets the Bundle unparcel values whose classes belong to the app.
      // readBundle returns null when a null Bundle was written, and the fallback below stops the
      // main constructor's null check from throwing.
      Bundle extras = parcel.readBundle(ErrorInfo.class.getClassLoader());
      // Goes through the main constructor, so errorType is rebuilt from the number that was read.
      return new ErrorInfo(code, extras != null ? extras : new Bundle());
    }

    @Override
    public ErrorInfo[] newArray(int size) {
      // Parcel uses this to allocate typed arrays of ErrorInfo; every element starts as null until
      // it is filled.
      return new ErrorInfo[size];
    }
  }
}

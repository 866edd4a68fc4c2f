package app.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.startup.ParcelUtils;
import java.util.Iterator;

import errors.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import mobile.Error;
import mobile.StringList;

/**
 * This holds a numeric error code, the ErrorCode derived from it, and a Bundle of named int or
 * string extras. extras must not be null, and its contents stay mutable even though the field is
 * final.
 */
public final class ErrorInfo implements Parcelable {
  /**
   * Android looks up a static field named CREATOR to rebuild Parcelable instances, so this name
   * must not change.
   */
  public static final Creator<ErrorInfo> CREATOR = new InfoCreator();
  public final int code;
  public final Bundle extras;
  public final ErrorCode errorType;

  public ErrorInfo(int code, Bundle extras) {
    Intrinsics.checkNotNullParameter(extras, "extras");
    this.code = code;
    this.extras = extras;
    // Codes are grouped in blocks by thousands, and any value not listed maps to UNKNOWN. For
    // example, 7 gives TIMEOUT, 2051 gives SERVER_NO_INTERNET, and 16 gives UNKNOWN. A new
    // ErrorCode needs a case here, or instances built from it will carry UNKNOWN as their type.
    ErrorCode errorCode = switch (code) {
      case 0 -> ErrorCode.GENERAL;
      case 1 -> ErrorCode.CGO;
      case 2 -> ErrorCode.READ_FAILED;
      case 3 -> ErrorCode.WRITE_FAILED;
      case 4 -> ErrorCode.BUFFER_FULL;
      case 5 -> ErrorCode.BUFFER_TOO_SMALL;
      case 6 -> ErrorCode.CLOSED;
      case 7 -> ErrorCode.TIMEOUT;
      case 8 -> ErrorCode.CANCELED;
      case 9 -> ErrorCode.DECODE_FAILED;
      case 10 -> ErrorCode.ENCODE_FAILED;
      case 11 -> ErrorCode.PACKET_TOO_LARGE;
      case 12 -> ErrorCode.UNKNOWN_PACKET;
      case 13 -> ErrorCode.TRUNCATED_PACKET;
      case 14 -> ErrorCode.UNSUPPORTED_PACKET;
      case 15 -> ErrorCode.DIAL_FAILED;
      case 1000 -> ErrorCode.USB_INIT_FAILED;
      case 1001 -> ErrorCode.INVALID_SERVER_RPC_VERSION;
      case 1002 -> ErrorCode.INVALID_DEVICE_RPC_VERSION;
      case 1003 -> ErrorCode.MAX_CONNECTED_DEVICES;
      case 1004 -> ErrorCode.MAX_TETHERED_DEVICES;
      case 1005 -> ErrorCode.INVALID_CONTROLLER_RPC_VERSION;
      case 2000 -> ErrorCode.SERVER_INIT_FAILED;
      case 2001 -> ErrorCode.SERVER_NOT_RESPONDING;
      case 2002 -> ErrorCode.SERVER_ALREADY_RUNNING;
      case 2003 -> ErrorCode.SERVER_NETWORK_SETUP_FAILED;
      case 2004 -> ErrorCode.SERVER_CLOSED;
      case 2005 -> ErrorCode.SERVER_NETWORK_CLOSED;
      case 2006 -> ErrorCode.SERVER_ENABLE_IPV4_GATEWAY_FAILED;
      case 2007 -> ErrorCode.SERVER_ENABLE_IPV6_GATEWAY_FAILED;
      case 2008 -> ErrorCode.SERVER_DISABLE_IPV4_GATEWAY_FAILED;
      case 2009 -> ErrorCode.SERVER_DISABLE_IPV6_GATEWAY_FAILED;
      case 2010 -> ErrorCode.SERVER_NO_NETWORK_ADDRESS;
      case 2011 -> ErrorCode.SERVER_INVALID_IPV4_NETWORK_ADDRESS;
      case 2012 -> ErrorCode.SERVER_INVALID_IPV6_NETWORK_ADDRESS;
      case 2013 -> ErrorCode.SERVER_IPV6_NETWORK_ADDRESS_NOT_GLOBAL;
      case 2014 -> ErrorCode.SERVER_IPV4_NETWORK_NOT_ENABLED;
      case 2015 -> ErrorCode.SERVER_IPV6_NETWORK_NOT_ENABLED;
      case 2016 -> ErrorCode.SERVER_IPV4_NETWORK_ADDRESS_UNAVAILABLE;
      case 2017 -> ErrorCode.SERVER_IPV6_NETWORK_ADDRESS_UNAVAILABLE;
      case 2018 -> ErrorCode.SERVER_NO_AVAILABLE_IPV4_ADDRESS;
      case 2019 -> ErrorCode.SERVER_NO_AVAILABLE_IPV6_ADDRESS;
      case 2020 -> ErrorCode.SERVER_NO_IPV4_ADDRESS;
      case 2021 -> ErrorCode.SERVER_NO_IPV6_ADDRESS;
      case 2022 -> ErrorCode.SERVER_INVALID_IPV4_ADDRESS;
      case 2023 -> ErrorCode.SERVER_INVALID_IPV6_ADDRESS;
      case 2024 -> ErrorCode.SERVER_IPV4_ADDRESS_NOT_IN_NETWORK;
      case 2025 -> ErrorCode.SERVER_IPV6_ADDRESS_NOT_IN_NETWORK;
      case 2026 -> ErrorCode.SERVER_IPV4_ADDRESS_UNAVAILABLE;
      case 2027 -> ErrorCode.SERVER_IPV6_ADDRESS_UNAVAILABLE;
      case 2028 -> ErrorCode.SERVER_NO_PRIMARY_IPV4_DNS_ADDRESS;
      case 2029 -> ErrorCode.SERVER_NO_PRIMARY_IPV6_DNS_ADDRESS;
      case 2030 -> ErrorCode.SERVER_NO_SECONDARY_IPV4_DNS_ADDRESS;
      case 2031 -> ErrorCode.SERVER_NO_SECONDARY_IPV6_DNS_ADDRESS;
      case 2032 -> ErrorCode.SERVER_INVALID_PRIMARY_IPV4_DNS_ADDRESS;
      case 2033 -> ErrorCode.SERVER_INVALID_PRIMARY_IPV6_DNS_ADDRESS;
      case 2034 -> ErrorCode.SERVER_INVALID_SECONDARY_IPV4_DNS_ADDRESS;
      case 2035 -> ErrorCode.SERVER_INVALID_SECONDARY_IPV6_DNS_ADDRESS;
      case 2036 -> ErrorCode.SERVER_PRIMARY_IPV4_DNS_ADDRESS_UNAVAILABLE;
      case 2037 -> ErrorCode.SERVER_PRIMARY_IPV6_DNS_ADDRESS_UNAVAILABLE;
      case 2038 -> ErrorCode.SERVER_SECONDARY_IPV4_DNS_ADDRESS_UNAVAILABLE;
      case 2039 -> ErrorCode.SERVER_SECONDARY_IPV6_DNS_ADDRESS_UNAVAILABLE;
      case 2040 -> ErrorCode.SERVER_NO_DNS_ADDRESS;
      case 2041 -> ErrorCode.SERVER_INVALID_PRIMARY_DNS_ADDRESS;
      case 2042 -> ErrorCode.SERVER_INVALID_SECONDARY_DNS_ADDRESS;
      case 2043 -> ErrorCode.SERVER_NO_DOH_URL;
      case 2044 -> ErrorCode.SERVER_NO_DOT_HOSTNAME;
      case 2045 -> ErrorCode.SERVER_INVALID_DOH_URL;
      case 2046 -> ErrorCode.SERVER_INVALID_DOT_HOSTNAME;
      case 2047 -> ErrorCode.SERVER_NO_IPV4_NETWORK_ADDRESS;
      case 2048 -> ErrorCode.SERVER_NO_IPV6_NETWORK_ADDRESS;
      case 2049 -> ErrorCode.SERVER_INVALID_CONFIG;
      case 2050 -> ErrorCode.SERVER_INVALID_NETWORK_CONFIG;
      case 2051 -> ErrorCode.SERVER_NO_INTERNET;
      case 3000 -> ErrorCode.DEVICE_INIT_FAILED;
      case 3001 -> ErrorCode.DEVICE_INIT_TIMEOUT;
      case 3002 -> ErrorCode.DEVICE_OPEN_FAILED;
      case 3003 -> ErrorCode.DEVICE_CLOSED;
      case 3004 -> ErrorCode.DEVICE_UNPLUGGED;
      case 3005 -> ErrorCode.DEVICE_ALREADY_OPENED;
      case 3006 -> ErrorCode.DEVICE_ALREADY_STARTED;
      case 3007 -> ErrorCode.DEVICE_NOT_FOUND;
      case 3008 -> ErrorCode.DEVICE_NOT_RESPONDING;
      case 3009 -> ErrorCode.DEVICE_RELEASE_MISMATCH;
      case 3010 -> ErrorCode.DEVICE_BUSY;
      case 3011 -> ErrorCode.DEVICE_NO_DRIVER;
      case 3012 -> ErrorCode.KILL_PROCESS_FAILED;
      case 3013 -> ErrorCode.INSTALL_DRIVER_FAILED;
      case 3014 -> ErrorCode.DEVICE_NETWORK_SETUP_FAILED;
      case 3015 -> ErrorCode.DEVICE_INVALID_TETHER_MODE;
      case 3016 -> ErrorCode.DEVICE_NO_IP_ADDRESS;
      case 3017 -> ErrorCode.DEVICE_NO_IPV4_ADDRESS;
      case 3018 -> ErrorCode.DEVICE_NO_IPV6_ADDRESS;
      case 3019 -> ErrorCode.DEVICE_INVALID_IPV4_ADDRESS;
      case 3020 -> ErrorCode.DEVICE_INVALID_IPV6_ADDRESS;
      case 3021 -> ErrorCode.DEVICE_IPV4_ADDRESS_NOT_IN_NETWORK;
      case 3022 -> ErrorCode.DEVICE_IPV6_ADDRESS_NOT_IN_NETWORK;
      case 3023 -> ErrorCode.DEVICE_IPV4_ADDRESS_UNAVAILABLE;
      case 3024 -> ErrorCode.DEVICE_IPV6_ADDRESS_UNAVAILABLE;
      case 3025 -> ErrorCode.DEVICE_INVALID_NETWORK_CONFIG;
      case 3026 -> ErrorCode.DEVICE_NO_INTERNET;
      case 4000 -> ErrorCode.AUTH_FAILED;
      case 4001 -> ErrorCode.AUTH_TIMEOUT;
      case 4002 -> ErrorCode.AUTH_SERVER_ERROR;
      case 4003 -> ErrorCode.AUTH_SERVER_UNAVAILABLE;
      case 4004 -> ErrorCode.AUTH_SERVER_NOT_RESPONDING;
      case 4005 -> ErrorCode.TETHER_FREE_TRIAL_EXPIRED;
      case 4006 -> ErrorCode.REVERSE_TETHER_FREE_TRIAL_EXPIRED;
      case 5000 -> ErrorCode.SIGN_IN_FAILED;
      case 5001 -> ErrorCode.SIGN_IN_CANCELLED;
      case 5002 -> ErrorCode.SIGN_IN_NETWORK_ERROR;
      case 5003 -> ErrorCode.SIGN_IN_INVALID_ACCOUNT;
      case 6000 -> ErrorCode.BILLING_FAILED;
      case 6001 -> ErrorCode.BILLING_SERVICE_TIMEOUT;
      case 6002 -> ErrorCode.BILLING_SERVICE_DISCONNECTED;
      case 6003 -> ErrorCode.BILLING_USER_CANCELLED;
      case 6004 -> ErrorCode.BILLING_SERVICE_UNAVAILABLE;
      case 6005 -> ErrorCode.BILLING_UNAVAILABLE;
      case 6006 -> ErrorCode.BILLING_ITEM_UNAVAILABLE;
      case 6007 -> ErrorCode.BILLING_ITEM_ALREADY_OWNED;
      case 6008 -> ErrorCode.BILLING_NETWORK_ERROR;
      case 6009 -> ErrorCode.BILLING_FEATURE_NOT_SUPPORTED;
      default -> ErrorCode.UNKNOWN;
    };
    this.errorType = errorCode;
  }

  public ErrorInfo(ErrorCode errorCode) {
    this(errorCode, new Bundle());
  }

  public ErrorInfo(ErrorCode errorCode, Bundle bundle) {
    // The enum's code goes through the same switch as a raw int. The resulting errorType is this
    // constant only if its code is listed there; otherwise it is UNKNOWN.
    this(errorCode.code, bundle);
    // The delegated constructor has already checked extras, because this(...) must run before this
    // line.
    Intrinsics.checkNotNullParameter(bundle, "extras");
  }

  /**
   * Java requires this(...) to come first, so getCode() runs before the named null check on err. A
   * null err therefore fails inside that call rather than at the check.
   */
  public ErrorInfo(Error mobileError) {
    this(mobileError.getCode(), new Bundle());
    Intrinsics.checkNotNullParameter(mobileError, "err");
    StringList extraNames = mobileError.getExtraNames();
    Intrinsics.checkNotNullExpressionValue(extraNames, "getExtraNames(...)");
    Iterator iterator = ParcelUtils.iterate(extraNames);
    while (iterator.hasNext()) {
      String name = (String) iterator.next();
      // An int extra takes precedence, so a name that has both an int and a string value keeps
      // only the int. Names with neither are skipped. If a name repeats, the later put replaces
      // the earlier value.
      if (mobileError.hasIntExtra(name)) {
        this.extras.putInt(name, mobileError.getIntExtra(name));
      } else if (mobileError.hasStringExtra(name)) {
        this.extras.putString(name, mobileError.getStringExtra(name));
      }
    }
  }

  public int getStatusCode() {
    Bundle bundle = this.extras;
    String string = bundle.getString("status_code");
    // The string form wins when it is present and non-empty. If the key holds an int,
    // Bundle.getString returns null and the int is read instead. If neither is present, the result
    // is Integer.MAX_VALUE. For example, "404" gives 404, an int 503 gives 503, and a missing key
    // gives 2147483647.
    if (string == null || string.isEmpty()) {
      return bundle.getInt("status_code", Integer.MAX_VALUE);
    }
    // A status code that is not a valid int yields Integer.MAX_VALUE.
    try {
      return Integer.parseInt(string, 10);
    } catch (NumberFormatException e) {
      return Integer.MAX_VALUE;
    }
  }

  public String getMessage(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    ErrorCode errorType = this.errorType;
    String string;
    // Messages are chosen by the error type's position in its enum.
    switch (errorType.ordinal()) {
      case 20 -> {
        string = context.getString(2132017261);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 21 -> {
        string = context.getString(2132017262);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 24 -> {
        string = context.getString(2132017275);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 26 -> {
        string = context.getString(2132017273);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 27 -> {
        string = context.getString(2132017269);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 28 -> {
        string = context.getString(2132017271);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 29 -> {
        string = context.getString(2132017258);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 30 -> {
        string = context.getString(2132017259);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 31 -> {
        string = context.getString(2132017256);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 32 -> {
        string = context.getString(2132017257);
        Intrinsics.checkNotNull(string);
        return string;
      }
      // All of these ordinals share a single message.
      case 33, 34, 35, 36, 37, 38, 39, 40,
          43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63,
          68, 69, 70, 71, 73 -> {
        string = context.getString(2132017272);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 41 -> {
        string = context.getString(2132017264);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 42 -> {
        string = context.getString(2132017265);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 74 -> {
        string = context.getString(2132017274);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 78 -> {
        string = context.getString(2132017246);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 84 -> {
        string = context.getString(2132017267);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 89 -> {
        string = context.getString(2132017253);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 94 -> {
        string = context.getString(2132017247);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 95 -> {
        string = context.getString(2132017248);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 96 -> {
        string = context.getString(2132017249);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 97 -> {
        string = context.getString(2132017251);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 98 -> {
        string = context.getString(2132017250);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 99 -> {
        string = context.getString(2132017252);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 101 -> {
        string = context.getString(2132017254);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 102 -> {
        string = context.getString(2132017231);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 103 -> {
        string = context.getString(2132017235);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 104 -> {
        // The status code is formatted into the message. When extras carry no usable status, the
        // number shown is 2147483647.
        string = context.getString(2132017232, Integer.valueOf(this.getStatusCode()));
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 105 -> {
        string = context.getString(2132017234);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 106 -> {
        string = context.getString(2132017233);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 107 -> {
        string = context.getString(2132017281);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 108 -> {
        string = context.getString(2132017268);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 113 -> {
        // This formats the status code in the same way as case 104, with the same 2147483647
        // result when none is present.
        string = context.getString(2132017236, Integer.valueOf(this.getStatusCode()));
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 114 -> {
        string = context.getString(2132017242);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 115 -> {
        string = context.getString(2132017241);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 116 -> {
        string = context.getString(2132017245);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 117 -> {
        string = context.getString(2132017243);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 118 -> {
        string = context.getString(2132017244);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 119 -> {
        string = context.getString(2132017239);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 120 -> {
        string = context.getString(2132017238);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 121 -> {
        string = context.getString(2132017240);
        Intrinsics.checkNotNull(string);
        return string;
      }
      case 122 -> {
        string = context.getString(2132017237);
        Intrinsics.checkNotNull(string);
        return string;
      }
      default -> {
        // This formats the received code, so a raw code that mapped to UNKNOWN still shows its
        // own number.
        string = context.getString(2132017263, Integer.valueOf(this.code));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
      }
    }
  }

  public boolean isRecoverable() {
    // This is a whitelist of ordinals, and every other type, including UNKNOWN, is not
    // recoverable. Each listed ordinal also has its own case in getMessage.
    switch (this.errorType.ordinal()) {
      case 26:
      case 29:
      case 30:
      case 31:
      case 32:
      case 78:
        return true;
      default:
    }
    return false;
  }

  @Override
  public int describeContents() {
    // This returns 0 because no extras are written as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "out");
    // Only code and extras are written, in that order, and a reader must read them back in the
    // same order. errorType is derived from code, so it travels only as that int.
    parcel.writeInt(this.code);
    parcel.writeBundle(this.extras);
  }

  /** The same as isRecoverable, under the name some callers use. */
  public boolean getRecoverable() {
    return isRecoverable();
  }

  /** Reads what writeToParcel wrote: the code, then the extras. */
  static final class InfoCreator implements Creator<ErrorInfo> {
    @Override
    public ErrorInfo createFromParcel(Parcel parcel) {
      int code = parcel.readInt();
      Bundle extras = parcel.readBundle(ErrorInfo.class.getClassLoader());
      return new ErrorInfo(code, extras != null ? extras : new Bundle());
    }

    @Override
    public ErrorInfo[] newArray(int size) {
      return new ErrorInfo[size];
    }
  }
}

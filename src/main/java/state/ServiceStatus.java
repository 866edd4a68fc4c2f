package state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tethering service's state as the engine reports it (mobile.Mobile's status names), UNKNOWN
 * while no service runs. The order is the one the ordinal switches of the callers rely on.
 */
public enum ServiceStatus implements Parcelable {
    UNKNOWN,
    PLUGGED,
    UNPLUGGED,
    CONNECTED,
    CONNECTING,
    AUTHORIZING,
    RECONNECTING,
    DISCONNECTED,
    DISCONNECTING,
    INITIALIZING;

    public static final Parcelable.Creator<ServiceStatus> CREATOR = new Parcelable.Creator<ServiceStatus>() {
        @Override
        public ServiceStatus createFromParcel(Parcel parcel) {
            return ServiceStatus.valueOf(parcel.readString());
        }

        @Override
        public ServiceStatus[] newArray(int size) {
            return new ServiceStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}

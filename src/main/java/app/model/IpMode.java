package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import mobile.Mobile;

/**
 * How an IPv4 or IPv6 address of the tether link is chosen: not at all, by the engine, or as the
 * user typed it. The values are the engine's names (mobile.Mobile's IP modes); the order is the one
 * the ordinal switches of the callers rely on.
 */
public enum IpMode implements Parcelable {
    OFF(Mobile.IPModeOff),
    AUTO(Mobile.IPModeAuto),
    MANUAL(Mobile.IPModeManual);

    public static final Parcelable.Creator<IpMode> CREATOR = new Parcelable.Creator<IpMode>() {
        @Override
        public IpMode createFromParcel(Parcel parcel) {
            return IpMode.valueOf(parcel.readString());
        }

        @Override
        public IpMode[] newArray(int size) {
            return new IpMode[size];
        }
    };

    public final String value;

    IpMode(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}

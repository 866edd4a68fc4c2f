package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import mobile.Mobile;

/**
 * The tether mode: NORMAL shares the phone's connection with the computer, REVERSE gives the phone
 * the computer's connection. The values are the engine's names (mobile.Mobile's tether modes);
 * the order is the one the ordinal switches of the callers rely on.
 */
public enum TetherMode implements Parcelable {
    NORMAL(Mobile.NormalTetherMode),
    REVERSE(Mobile.ReverseTetherMode),
    UNKNOWN(Mobile.UnknownTetherMode);

    public static final Parcelable.Creator<TetherMode> CREATOR = new Parcelable.Creator<TetherMode>() {
        @Override
        public TetherMode createFromParcel(Parcel parcel) {
            return TetherMode.valueOf(parcel.readString());
        }

        @Override
        public TetherMode[] newArray(int size) {
            return new TetherMode[size];
        }
    };

    public final String value;

    TetherMode(String value) {
        this.value = value;
    }

    /** The mode with the engine's name value; any other value, null included, is UNKNOWN. */
    public static TetherMode fromString(String value) {
        for (TetherMode mode : values()) {
            if (mode.value.equals(value)) return mode;
        }
        return UNKNOWN;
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

/*
 * Converts the mode enums to and from the names the settings table stores. Only tetherModeOf and
 * nameOf pass null through as null.
 */
package app.settings;

import app.model.IpMode;
import app.model.TetherMode;

/** The settings table stores modes by their names. */
public final class SettingsConverters {

    /**
     * An unknown name throws IllegalArgumentException, and a null name is not mapped to null.
     */
    public static IpMode ipModeOf(String name) {
        return IpMode.valueOf(name);
    }

    public static TetherMode tetherModeOf(String name) {
        return name == null ? null : TetherMode.valueOf(name);
    }

    public static String nameOf(Enum<?> mode) {
        return mode == null ? null : mode.name();
    }
}

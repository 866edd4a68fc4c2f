/*
 * Holds two lookup tables, filled once in the static initializer, that turn IpMode and TetherMode
 * ordinals into case numbers starting at 1. Each table's length follows its enum's value count.
 * Each slot is set inside its own try that swallows NoSuchFieldError, so a constant that cannot be
 * resolved leaves its slot at 0.
 */
package com.prisaren.tether.fragments.settings.pages.basic;

import android.os.Parcelable;

import app.model.IpMode;
import app.model.TetherMode;

// Maps enum ordinals to the case numbers the summary formatters branch on
public abstract class SwitchMaps {
    public static final int[] IP_MODE_CASES;
    public static final int[] TETHER_MODE_CASES;

    static {
        int[] ipModeCases = new int[IpMode.values().length];
        try {
            Parcelable.Creator<IpMode> creator = IpMode.CREATOR;
            // Slots are filled by fixed index, not by ordinal(): index 0 gets 1, index 1 gets 2
            // and index 2 gets 3.
            ipModeCases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<IpMode> creator = IpMode.CREATOR;
            ipModeCases[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<IpMode> creator = IpMode.CREATOR;
            ipModeCases[2] = 3;
        } catch (NoSuchFieldError e) {}
        IP_MODE_CASES = ipModeCases;
        int[] tetherModeCases = new int[TetherMode.values().length];
        try {
            TetherMode normal = TetherMode.NORMAL;
            tetherModeCases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TetherMode reverse = TetherMode.REVERSE;
            tetherModeCases[1] = 2;
        } catch (NoSuchFieldError e) {}
        TETHER_MODE_CASES = tetherModeCases;
    }
}

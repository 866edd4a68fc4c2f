/*
 * Turns AppSettings into a summary string for one settings row, chosen by kind: 0 gives the
 * auto-connect mode label, 1 the IPv4 summary and any other value the IPv6 summary. As a
 * one-argument Function1, invoke casts its argument to AppSettings and hands it to formatLabel;
 * its three branches make the same call. Text comes from the owner view model's app context or its
 * static formatSummary.
 */
package com.prisaren.tether.fragments.settings.pages.basic;

import com.prisaren.tether.R;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import app.model.TetherMode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.settings.AppSettings;

public final class SettingsLabelProvider extends Lambda implements Function1 {
    public final int kind;
    public final SettingsBasicViewModel owner;


    public SettingsLabelProvider(SettingsBasicViewModel settingsViewModel, int kind) {
        super(1);
        this.kind = kind;
        this.owner = settingsViewModel;
    }

    public final String formatLabel(AppSettings settings) {
        SettingsBasicViewModel owner = this.owner;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(settings, "s");
                TetherMode tetherMode = settings.autoConnectMode;
                String str;
                // A null mode maps to -1. Otherwise the ordinal is looked up in SwitchMaps:
                // ordinal 0 gives 1 (mode_normal), ordinal 1 gives 2 (mode_reverse), and any later
                // ordinal gives 0. For example, null or 0 both fall through to value_off.
                int i = tetherMode == null ? -1 : SwitchMaps.TETHER_MODE_CASES[tetherMode.ordinal()];
                Context context = owner.app;
                if (i != 1) {
                    if (i != 2) {
                        str = context.getString(R.string.value_off);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                    } else {
                        str = context.getString(R.string.mode_reverse);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                    }
                } else {
                    str = context.getString(R.string.mode_normal);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                }
                return str;
            }
            case 1:
                Intrinsics.checkNotNullParameter(settings, "s");
                // Both IP rows share formatSummary and differ only in which mode and address
                // fields they pass.
                return SettingsBasicViewModel.formatSummary(owner, settings.ipv4AddressMode, settings.ipv4Address);
            default:
                Intrinsics.checkNotNullParameter(settings, "s");
                return SettingsBasicViewModel.formatSummary(owner, settings.ipv6AddressMode, settings.ipv6Address);
        }
    }

    @Override
    public final Object invoke(Object settings) {
        switch (this.kind) {
            case 0:
                return formatLabel((AppSettings) settings);
            case 1:
                return formatLabel((AppSettings) settings);
            default:
                return formatLabel((AppSettings) settings);
        }
    }
}

/*
 * Turns the settings stream into three display strings for the general settings page: the IPv4
 * address summary, the IPv6 address summary and the auto-connect summary. Each summary is its own
 * LiveData, mapped from the one observeSettings source through a SettingsLabelProvider whose int
 * argument differs per summary. formatSummary is a static helper that takes the view model, an IP
 * mode and an address and returns the text to show, reading resource strings through the stored
 * Application.
 */
package com.prisaren.tether.fragments.settings.pages.basic;

import com.prisaren.tether.R;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;


import androidx.lifecycle.LiveData;

import app.model.IpMode;

import app.settings.SettingsRepository;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsBasicViewModel extends ViewModel {
    public final LiveData autoConnectSummary;
    /**
     * Kept so formatSummary can resolve string resources through it as a Context.
     */
    public final Application app;
    public final LiveData ipv4Summary;

    public final LiveData ipv6Summary;


    public SettingsBasicViewModel(Application app, SettingsRepository settingsRepository) {
        // A null argument throws here, before any mapping is set up.
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        this.app = app;
        // One settings flow feeds all three summaries, and each is mapped separately through
        // Transformations.map.
        LiveData observeSettings = settingsRepository.observeSettings();
        this.ipv4Summary = Transformations.map(observeSettings, new SettingsLabelProvider(this, 1));
        this.ipv6Summary = Transformations.map(observeSettings, new SettingsLabelProvider(this, 2));
        this.autoConnectSummary = Transformations.map(observeSettings, new SettingsLabelProvider(this, 0));
    }

    /**
     * address is used only for IP case 3, where a non-null address is returned as is and a null one is
     * replaced by a resource string. Cases 1 and 2 return fixed strings. A null mode or any other
     * value returns a default string.
     */
    public static final String formatSummary(SettingsBasicViewModel settingsViewModel, IpMode ipMode, String address) {
        String summary;
        // A null mode gives -1, which falls to the default branch; otherwise the ordinal is looked
        // up in SwitchMaps.IP_MODE_CASES, so the case numbers follow that table and not the enum's
        // declaration order.
        int modeCase = ipMode == null ? -1 : SwitchMaps.IP_MODE_CASES[ipMode.ordinal()];
        Context context = settingsViewModel.app;
        if (modeCase != 1) {
            if (modeCase != 2) {
                if (modeCase != 3) {
                    String string = context.getString(R.string.value_unknown);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    summary = string;
                    return summary;
                } else if (address == null) {
                    String string2 = context.getString(R.string.value_manual);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    address = string2;
                }
            } else {
                String string3 = context.getString(R.string.value_automatic);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                summary = string3;
                return summary;
            }
        } else {
            String string4 = context.getString(R.string.value_off);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
            summary = string4;
            return summary;
        }
        summary = address;
        return summary;
    }
}

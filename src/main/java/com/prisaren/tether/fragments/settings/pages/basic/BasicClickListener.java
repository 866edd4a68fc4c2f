/*
 * Handles clicks on the rows of SettingsBasicFragment, with kind choosing the destination: 0 and 1
 * log the click and navigate with a SetIpAddressAction for IPv4 or IPv6, and any other kind
 * navigates to the auto-connect screen. The navigation controller is looked up from the fragment
 * on each click, not stored, so the fragment must sit inside a navigation host when a row is
 * tapped.
 */
package com.prisaren.tether.fragments.settings.pages.basic;

import android.os.Bundle;
import android.view.View;

import com.prisaren.tether.R;
import com.prisaren.tether.network.constants.IpVersion;


import directions.SetIpAddressAction;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.fragment.NavHostFragment;

import logging.Logger;

import androidx.navigation.NavController;

public final class BasicClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; values other than 0 and 1, such as the 2 the fragment passes, all
     * fall to the auto-connect branch.
     */
    public final int kind;
    public final SettingsBasicFragment fragment;


    public BasicClickListener(SettingsBasicFragment settingsBasicFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsBasicFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Throws before logging if the fragment reference is null; each branch repeats
                // this check.
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Logger.log("SettingsBasicFragment", "ipv4 address clicked");
                // The IPv4 and IPv6 branches differ only in the log text and in the IpVersion the
                // action carries.
                SetIpAddressAction action = new SetIpAddressAction(IpVersion.IPV4);
                NavHostFragment.findNavController(this.fragment).navigate(action);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Logger.log("SettingsBasicFragment", "ipv6 address clicked");
                SetIpAddressAction action = new SetIpAddressAction(IpVersion.IPV6);
                NavHostFragment.findNavController(this.fragment).navigate(action);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Logger.log("SettingsBasicFragment", "auto connect clicked");
                Bundle bundle = new Bundle();
                NavController navController = NavHostFragment.findNavController(this.fragment);
                navController.getClass();
                // Auto-connect navigates by the action id set_auto_connect_action with an empty Bundle
                // and null options, rather than with a NavDirections object such as SetIpAddressAction.
                navController.navigate(R.id.set_auto_connect_action, bundle, null);
                return;
            }
        }
    }
}

package com.prisaren.tether.fragments.settings.pages.basic;

import com.prisaren.tether.R;

import android.os.Bundle;
import android.view.View;

import com.prisaren.tether.network.constants.IpVersion;


import directions.IpVersionEvent;

import kotlin.jvm.internal.Intrinsics;
import ktx.ViewModelScopes;

import logging.Logger;

import navigation.NavigationHost;

/**
 * One class serves all three rows. Kind 0 is the IPv4 row, kind 1 is the IPv6 row, and any other
 * value is the auto-connect row.
 */
public final class BasicClickListener implements View.OnClickListener {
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
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Logger.log("SettingsBasicFragment", "ipv4 address clicked");
                // The IPv4 and IPv6 branches differ only in the log text and in the IpVersion the
                // event carries.
                IpVersionEvent event = new IpVersionEvent(IpVersion.IPV4);
                ViewModelScopes.findNavController(this.fragment).navigate(event);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Logger.log("SettingsBasicFragment", "ipv6 address clicked");
                IpVersionEvent event = new IpVersionEvent(IpVersion.IPV6);
                ViewModelScopes.findNavController(this.fragment).navigate(event);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Logger.log("SettingsBasicFragment", "auto connect clicked");
                Bundle bundle = new Bundle();
                NavigationHost navigationHost = new NavigationHost(ViewModelScopes.findNavController(this.fragment));
                navigationHost.getClass();
                // Auto-connect navigates to a fixed destination id with an empty Bundle and null
                // as the third argument, rather than with an event object.
                navigationHost.navigateTo(R.id.set_auto_connect_action, bundle, null);
                return;
            }
        }
    }
}

/*
 * Fills a read-only network screen from the service info held by a view model. That view model is
 * built lazily from the fragment's arguments. Each text view gets one field of that info, and a
 * null field shows the "not available" string instead. The status and network type enums are
 * turned into fixed strings by their ordinals. The window header is set with the logo and drawer
 * indicator hidden. Nothing updates the views afterwards, so they show the values read when
 * onCreateView ran.
 */
package com.prisaren.tether.fragments.home.network;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.binding.FragmentNetworkBinding;

import com.prisaren.tether.R;
import com.prisaren.tether.service.AppServiceInfo;

import app.fragment.LifecycleFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import serviceinfo.ServiceInfoViewModel;

import app.startup.MainWindow;

import androidx.navigation.NavArgsLazy;

/**
 * Shows the status and the network details
 * of the app service.
 */
public final class NetworkFragment extends LifecycleFragment {
    /**
     * Built on first getValue, which happens in onCreateView; the arguments come through
     * requireArguments, which throws IllegalStateException if the fragment was created without
     * arguments.
     */
    public final NavArgsLazy viewModel = new NavArgsLazy(
            Reflection.getOrCreateKotlinClass(ServiceInfoViewModel.class),
            () -> requireArguments());

    @Override
    public final String getLogTag() {
        return "NetworkFragment";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false: the container only supplies layout parameters, and the fragment
        // machinery attaches the returned root itself.
        FragmentNetworkBinding view = FragmentNetworkBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");

        FragmentActivity activity = requireActivity();
        // The header is changed on every view creation, so returning to this screen sets the title
        // again.
        MainWindow.setTitle(activity, getString(R.string.title_network_info));
        MainWindow.setLogoVisible(activity, false);
        MainWindow.setDrawerIndicatorEnabled(activity, false);

        AppServiceInfo serviceInfo = ((ServiceInfoViewModel)viewModel.getValue()).getServiceInfo();
        Intrinsics.checkNotNullExpressionValue(serviceInfo, "getServiceInfo(...)");

        String appServerStatusText;
        // This switch uses the enum's ordinal, so reordering the status constants changes which
        // text is shown. Every ordinal except 0 and 3 (ServiceStatus.CONNECTED) shows the third string.
        switch(serviceInfo.status.ordinal()) {
            // Ordinal 0 shows the "not connected" text.
            case 0: {
                appServerStatusText = getString(R.string.network_status_not_connected);
                break;
            }
            case 3: {
                appServerStatusText = getString(R.string.network_status_connected);
                break;
            }
            // Covers ordinals 1 and 2 and anything above 3, for example a status with ordinal 2
            // shows the "unknown" string.
            default: {
                appServerStatusText = getString(R.string.value_unknown);
                break;
            }
        }

        view.statusText.setText(appServerStatusText);
        TextView textView = view.localAddressText;
        String localAddrText = serviceInfo.localAddress;
        // Only null is replaced, so an empty address string is shown as an empty text view rather
        // than as "not available".
        if (localAddrText == null) {
            localAddrText = getString(R.string.value_not_available);
        }

        textView.setText(localAddrText);
        // One local is reused for each text view in turn, and every view is set before the local
        // moves on.
        textView = view.gatewayAddressText;
        String gatewayAddrText = serviceInfo.gatewayAddress;
        if (gatewayAddrText == null) {
            gatewayAddrText = getString(R.string.value_not_available);
        }

        textView.setText(gatewayAddrText);
        textView = view.subnetAddressText;
        String subnetAddrText = serviceInfo.subnetAddress;
        if (subnetAddrText == null) {
            subnetAddrText = getString(R.string.value_not_available);
        }

        textView.setText(subnetAddrText);
        textView = view.dnsServerText;
        String dnsServerText = serviceInfo.dnsServer;
        if (dnsServerText == null) {
            dnsServerText = getString(R.string.value_not_available);
        }

        textView.setText(dnsServerText);
        textView = view.ssidText;
        String ssidText = serviceInfo.ssid;
        if (ssidText == null) {
            ssidText = getString(R.string.value_not_available);
        }

        textView.setText(ssidText);
        textView = view.bssidText;
        String bssidText = serviceInfo.bssid;
        if (bssidText == null) {
            bssidText = getString(R.string.value_not_available);
        }

        textView.setText(bssidText);
        String networkTypeText;
        // Ordinal 1 maps to Wi-Fi, 2 to mobile and 3 to Ethernet; ordinal 0 and any higher ordinal
        // fall to the default and show "automatic".
        switch(serviceInfo.networkType.ordinal()) {
            case 1: {
                networkTypeText = getString(R.string.network_type_wifi);
                break;
            }
            case 2: {
                networkTypeText = getString(R.string.network_type_mobile);
                break;
            }
            case 3: {
                networkTypeText = getString(R.string.network_type_ethernet);
                break;
            }
            // No break is needed here because this is the last branch of the switch.
            default: {
                networkTypeText = getString(R.string.value_automatic);
            }
        }

        view.networkTypeText.setText(networkTypeText);
        View root = view.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}

/*
 * Reacts when the selected radio button in the IP mode group changes: it tells the view model
 * which mode was picked and shows the address input only in manual mode. The fragment's radio
 * buttons and input layout must already be bound. Each is read on the calls that reach it, and a
 * null one throws an uninitialized-property exception.
 */
package app.ipaddress;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import app.startup.MainWindow;

import com.prisaren.tether.fragments.settings.pages.basic.ipaddress.SettingsIpAddressFragment;

import app.model.IpMode;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

public final class IpModeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingsIpAddressFragment fragment;

    public final FragmentActivity activity;

    public IpModeCheckedListener(SettingsIpAddressFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Buttons are matched in the order off, auto, manual, and a later button is read only when the
     * earlier ones did not match. A checkedId that matches none of the three, such as -1 when the
     * group is cleared, does nothing.
     */
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        SettingsIpAddressFragment fragment = this.fragment;
        FragmentActivity activity = this.activity;
        View offRadioBtn = fragment.offRadioBtn;
        if (offRadioBtn == null) {
            // The helper throws, so the following throw null is not reached.
            Intrinsics.throwUninitializedPropertyAccessException("offRadioBtn");
            throw null;
        } else if (checkedId == offRadioBtn.getId()) {
            Logger.log("SettingsIpAddressFragment", "off radio button clicked");
            View ipAddressInputLayout = fragment.ipAddressInputLayout;
            if (ipAddressInputLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ipAddressInputLayout");
                throw null;
            } else {
                // View.GONE, so the hidden address field takes no layout space.
                ipAddressInputLayout.setVisibility(View.GONE);
                // setMode recomputes changed against the saved mode, so picking the saved mode
                // again can clear the changed flag.
                fragment.getIpViewModel().setMode(IpMode.OFF);
                // The keyboard is hidden because off and auto leave no field to type into.
                MainWindow.hideKeyboard(activity);
            }
        } else {
            View autoRadioBtn = fragment.autoRadioBtn;
            if (autoRadioBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("autoRadioBtn");
                throw null;
            } else if (checkedId == autoRadioBtn.getId()) {
                Logger.log("SettingsIpAddressFragment", "automatic radio button clicked");
                View ipAddressInputLayout = fragment.ipAddressInputLayout;
                if (ipAddressInputLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ipAddressInputLayout");
                    throw null;
                } else {
                    ipAddressInputLayout.setVisibility(View.GONE);
                    fragment.getIpViewModel().setMode(IpMode.AUTO);
                    MainWindow.hideKeyboard(activity);
                }
            } else {
                View manualRadioBtn = fragment.manualRadioBtn;
                if (manualRadioBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("manualRadioBtn");
                    throw null;
                } else if (checkedId == manualRadioBtn.getId()) {
                    Logger.log("SettingsIpAddressFragment", "manual radio button clicked");
                    View ipAddressInputLayout = fragment.ipAddressInputLayout;
                    if (ipAddressInputLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ipAddressInputLayout");
                        throw null;
                    } else {
                        // The keyboard is left as it is in manual mode.
                        ipAddressInputLayout.setVisibility(View.VISIBLE);
                        // In manual mode setMode compares the typed address with the saved one, so
                        // returning to a saved manual setting with its address still typed leaves
                        // changed false.
                        fragment.getIpViewModel().setMode(IpMode.MANUAL);
                    }
                }
            }
        }
    }
}

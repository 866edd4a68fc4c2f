package autoconnect;

import android.view.View;

import app.fragment.LifecycleFragment;

import com.prisaren.tether.fragments.settings.pages.basic.autoconnect.SettingsAutoConnectFragment;

import connect.AutoConnectDialog;

import logging.Logger;

/**
 * Clicks on the auto-connect page. Kind 0 (the switch row) toggles the switch; any other kind (the
 * mode row) opens the mode chooser at the current mode.
 */
public final class AutoConnectClickListener implements View.OnClickListener {
    public final SettingsAutoConnectFragment fragment;
    public final int kind;

    public AutoConnectClickListener(SettingsAutoConnectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            Logger.log("SettingsAutoConnectFragment", "auto-connect clicked");
            fragment.enableSwitch.toggle();
            return;
        }
        Logger.log("SettingsAutoConnectFragment", "tether mode clicked");
        AutoConnectViewModel viewModel = (AutoConnectViewModel) fragment.viewModel.getValue();
        // Shown only while the page is started.
        LifecycleFragment.deliverIfStarted(fragment, new AutoConnectDialog(
                viewModel.selectedMode != null ? viewModel.selectedMode : AutoConnectDefaults.DEFAULT));
    }
}

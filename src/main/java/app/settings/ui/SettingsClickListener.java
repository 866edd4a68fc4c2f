/*
 * Handles clicks on the stay-awake settings page. When action is 0, the click flips the stay-awake
 * switch. Any other action logs the click and delivers a DimScreenDialog seeded with the current
 * dim delay from the page's DelayOptionsViewModel.
 */
package app.settings.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.fragment.LifecycleFragment;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

import com.prisaren.tether.fragments.settings.pages.advanced.stayawake.SettingsStayAwakeFragment;

public final class SettingsClickListener
        implements View.OnClickListener {
    public final int action;
    public final SettingsStayAwakeFragment fragment;

    public SettingsClickListener(SettingsStayAwakeFragment settingsStayAwakeFragment, int action) {
        this.action = action;
        this.fragment = settingsStayAwakeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                SettingsStayAwakeFragment settingsStayAwakeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsStayAwakeFragment, "this$0");
                SwitchCompat switchView = settingsStayAwakeFragment.stayAwakeSwitch;
                // If the switch has not been bound yet, this throws an uninitialized-property
                // exception naming "switch" rather than a plain NullPointerException.
                if (switchView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switch");
                    throw null;
                }
                switchView.toggle();
                break;
            }
            default: {
                SettingsStayAwakeFragment settingsStayAwakeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsStayAwakeFragment, "this$0");
                Logger.log("SettingsStayAwakeFragment", "dim screen clicked");
                // The dialog starts from dimDelay in the view model's settings snapshot, which was
                // read when that view model was built.
                LifecycleFragment.deliverIfStarted(settingsStayAwakeFragment, new DimScreenDialog(((DelayOptionsViewModel) settingsStayAwakeFragment.viewModel.getValue()).state.dimDelay));
            }
        }
    }
}

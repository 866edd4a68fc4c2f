/*
 * Reacts to the custom user agent switch by swapping which of two fragment views is shown and
 * updating the view model's observable fields. Turning it on shows the input and sets
 * customSwitch, then re-runs updateUserAgent on the current text so applyEnabled is recalculated.
 * Turning it off hides the keyboard, sets applyEnabled from whether a custom value is saved,
 * clears the error and trims the entered text. Both views must be set on the fragment before the
 * switch fires; if either is null, an uninitialized-property exception is thrown.
 */
package app.settings.advanced;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;

import com.prisaren.tether.fragments.settings.pages.advanced.useragent.SettingsUserAgentFragment;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import app.startup.MainWindow;
import kotlin.text.StringsKt;

public final class UserAgentSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsUserAgentFragment fragment;
    public final FragmentActivity activity;

    public UserAgentSwitchListener(SettingsUserAgentFragment settingsUserAgentFragment, FragmentActivity fragmentActivity) {
        this.fragment = settingsUserAgentFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsUserAgentFragment settingsUserAgentFragment = this.fragment;
        Intrinsics.checkNotNullParameter(settingsUserAgentFragment, "this$0");
        FragmentActivity fragmentActivity = this.activity;
        Intrinsics.checkNotNullParameter(fragmentActivity, "$activity");
        if (isChecked) {
            Logger.log("SettingsUserAgentFragment", "set user agent switch enabled");
            View view = settingsUserAgentFragment.descContainer;
            if (view == null) {
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("descContainer");
                throw null;
            }
            // The input appears and the description goes when the switch is on.
            view.setVisibility(View.GONE);
            View view2 = settingsUserAgentFragment.userAgentInputLayout;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userAgentInputLayout");
                throw null;
            }
            view2.setVisibility(View.VISIBLE);
            // customSwitch must be updated before updateUserAgent, which does nothing unless
            // customSwitch is set.
            settingsUserAgentFragment.getViewModel().customSwitch.set(true);
            // If the field is null, updateUserAgent fills in the default user agent. Apply is then
            // enabled unless the trimmed default equals the saved value.
            settingsUserAgentFragment.getViewModel().updateUserAgent((String) settingsUserAgentFragment.getViewModel().userAgent.get());
            return;
        }
        Logger.log("SettingsUserAgentFragment", "set user agent switch disabled");
        MainWindow.hideKeyboard(fragmentActivity);
        UserAgentViewModel viewModel = settingsUserAgentFragment.getViewModel();
        // Cleared before anything else so that a later updateUserAgent call while the switch is
        // off changes nothing.
        viewModel.customSwitch.set(false);
        // A saved custom user agent can be cleared by applying
        if (viewModel.savedSettings.userAgent != null) {
            viewModel.applyEnabled.set(true);
        } else {
            viewModel.applyEnabled.set(false);
        }
        viewModel.errorText.set("");
        ObservableField userAgentField = viewModel.userAgent;
        String str = (String) userAgentField.get();
        // Strips surrounding whitespace in the field, so " abc " becomes "abc". A null value stays
        // null.
        userAgentField.set(str != null ? StringsKt.trim(str).toString() : null);
        View view3 = settingsUserAgentFragment.descContainer;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("descContainer");
            throw null;
        }
        view3.setVisibility(View.VISIBLE);
        View view4 = settingsUserAgentFragment.userAgentInputLayout;
        if (view4 != null) {
            view4.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("userAgentInputLayout");
            throw null;
        }
    }
}

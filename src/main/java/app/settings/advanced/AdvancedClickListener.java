/*
 * Handles taps on the two rows of the advanced settings screen, with one instance per row. Each
 * tap navigates from the owning fragment to the matching destination with an empty argument
 * bundle.
 */
package app.settings.advanced;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

import com.prisaren.tether.R;

import androidx.navigation.fragment.NavHostFragment;


import androidx.navigation.NavController;

public final class AdvancedClickListener
        implements View.OnClickListener {

    public final int index;
    public final SettingsAdvancedFragment fragment;

    public AdvancedClickListener(SettingsAdvancedFragment settingsAdvancedFragment, int index) {
        this.index = index;
        this.fragment = settingsAdvancedFragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsAdvancedFragment settingsAdvancedFragment = this.fragment;
        // Index 0 opens the user agent screen; any other index, which the fragment passes as 1,
        // opens the stay awake screen.
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(settingsAdvancedFragment, "this$0");
                Logger.log("SettingsAdvancedFragment", "user agent clicked");
                // The nav controller is looked up at click time, from the fragment's navigation
                // host.
                NavController findNavController = NavHostFragment.findNavController(settingsAdvancedFragment);
                findNavController.navigate(R.id.set_user_agent_action, new Bundle(), null);
                return;
            default:
                Intrinsics.checkNotNullParameter(settingsAdvancedFragment, "this$0");
                Logger.log("SettingsAdvancedFragment", "stay awake clicked");
                NavController findNavController2 = NavHostFragment.findNavController(settingsAdvancedFragment);
                findNavController2.navigate(R.id.set_stay_awake_action, new Bundle(), null);
        }
    }
}

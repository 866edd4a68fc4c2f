/*
 * Handles checked-state changes for three switches, chosen by kind. Kind 0 forwards the event to
 * the listener a Chip's user set on it, read by reflection. Kind 1 drives the stay-awake settings
 * page and any other kind drives the auto-connect page. Each compares the switch with the stored
 * setting, updates its view model and saves on the IO dispatcher only when they differ, then
 * toggles the page's description and options containers on every call. Both pages hold their views
 * in fields that must be set before the first callback.
 */
package app.ui.controls;

import com.prisaren.tether.R;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ObservableField;

import autoconnect.AutoConnectDefaults;
import autoconnect.AutoConnectViewModel;
import autoconnect.SaveAutoConnectBlock;

import com.google.android.material.chip.Chip;
import com.prisaren.tether.fragments.settings.pages.advanced.stayawake.SettingsStayAwakeFragment;
import com.prisaren.tether.fragments.settings.pages.basic.autoconnect.SettingsAutoConnectFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


import androidx.lifecycle.ViewModelKt;

import logging.Logger;

import app.settings.AppSettings;

import app.settings.ui.DelayOptionsViewModel;
import stayawake.SaveDelayBlock;

public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public SwitchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                // If the field cannot be read, chipListener returns null and the event is dropped
                // without error.
                CompoundButton.OnCheckedChangeListener listener = chipListener((Chip) this.target);
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, isChecked);
                }
                return;
            case 1:
                SettingsStayAwakeFragment stayAwakeFragment = (SettingsStayAwakeFragment) this.target;
                // Throws NullPointerException if target is null, before the view model is touched.
                Intrinsics.checkNotNullParameter(stayAwakeFragment, "this$0");
                DelayOptionsViewModel delayOptionsViewModel = (DelayOptionsViewModel) stayAwakeFragment.viewModel.getValue();
                AppSettings appSettings = delayOptionsViewModel.state;
                boolean stayAwake = appSettings.stayAwake;
                // The update and save happen only when the switch disagrees with the stored
                // stayAwake flag. A repeated callback with the same state skips to the visibility
                // updates.
                if (stayAwake != isChecked) {
                    ObservableField selectedLabel = delayOptionsViewModel.selectedLabel;
                    if (isChecked) {
                        // Turning on picks a delay of 30 and shows it through the dim_screen_after
                        // string; turning off sets 0 and clears the label.
                        appSettings.dimDelay = 30;
                        selectedLabel.set(delayOptionsViewModel.application.getString(R.string.dim_screen_after, new Object[]{delayOptionsViewModel.labelFor(30)}));
                    } else {
                        appSettings.dimDelay = 0;
                        selectedLabel.set("");
                    }
                    delayOptionsViewModel.enabled.set(isChecked);
                    // launch returns at once, and SaveDelayBlock runs in the view model's scope on
                    // the IO dispatcher, so it is cancelled along with that scope.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(delayOptionsViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveDelayBlock(delayOptionsViewModel, null));
                }
                // View visibility updates on every callback, even when the state did not change.
                if (isChecked) {
                    Logger.log("SettingsStayAwakeFragment", "stay awake switch enabled");
                    View descContainer = stayAwakeFragment.descContainer;
                    // A null view means the fragment's view field was never assigned. The Kotlin
                    // runtime call throws UninitializedPropertyAccessException, so the throw null
                    // after it is never reached. The same check guards every container below.
                    if (descContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("descContainer");
                        throw null;
                    }
                    // When enabled, the description is hidden and the dim-screen options are
                    // shown; the else branch reverses both.
                    descContainer.setVisibility(View.GONE);
                    View dimScreenContainer = stayAwakeFragment.dimScreenContainer;
                    if (dimScreenContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dimScreenContainer");
                        throw null;
                    }
                    dimScreenContainer.setVisibility(View.VISIBLE);
                } else {
                    Logger.log("SettingsStayAwakeFragment", "stay awake switch disabled");
                    View descContainer = stayAwakeFragment.descContainer;
                    if (descContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("descContainer");
                        throw null;
                    }
                    descContainer.setVisibility(View.VISIBLE);
                    View dimScreenContainer = stayAwakeFragment.dimScreenContainer;
                    if (dimScreenContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dimScreenContainer");
                        throw null;
                    }
                    dimScreenContainer.setVisibility(View.GONE);
                }
                return;
            default:
                SettingsAutoConnectFragment autoConnectFragment = (SettingsAutoConnectFragment) this.target;
                Intrinsics.checkNotNullParameter(autoConnectFragment, "this$0");
                AutoConnectViewModel autoConnectViewModel = (AutoConnectViewModel) autoConnectFragment.viewModel.getValue();
                AppSettings autoConnectSettings = autoConnectViewModel.settings;
                // Auto-connect counts as enabled exactly when a mode is stored, so null doubles as
                // off.
                boolean autoConnectEnabled = autoConnectSettings.autoConnectMode != null;
                if (autoConnectEnabled != isChecked) {
                    autoConnectViewModel.enabled.set(isChecked);
                    if (isChecked) {
                        // selectedMode is not cleared when switching off, so switching back on
                        // restores the previous choice. Only a first enable falls back to
                        // AutoConnectDefaults.DEFAULT.
                        if (autoConnectViewModel.selectedMode == null) {
                            autoConnectViewModel.selectedMode = AutoConnectDefaults.DEFAULT;
                        }
                        // The assignment inside the call stores the selected mode in settings and
                        // passes the same value to labelFor.
                        String label = autoConnectViewModel.labelFor(autoConnectViewModel.settings.autoConnectMode = autoConnectViewModel.selectedMode);
                        autoConnectViewModel.selectedLabel.set(label);
                    } else {
                        autoConnectSettings.autoConnectMode = null;
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(autoConnectViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveAutoConnectBlock(autoConnectViewModel, null));
                }
                if (isChecked) {
                    Logger.log("SettingsAutoConnectFragment", "auto-connect switch enabled");
                    View descContainer = autoConnectFragment.descContainer;
                    if (descContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("descContainer");
                        throw null;
                    }
                    // As on the stay-awake page, visibility follows isChecked on every call: on
                    // hides the description and shows the tether mode options.
                    descContainer.setVisibility(View.GONE);
                    View tetherModeContainer = autoConnectFragment.tetherModeContainer;
                    if (tetherModeContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tetherModeContainer");
                        throw null;
                    }
                    tetherModeContainer.setVisibility(View.VISIBLE);
                } else {
                    Logger.log("SettingsAutoConnectFragment", "auto-connect switch disabled");
                    View descContainer = autoConnectFragment.descContainer;
                    if (descContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("descContainer");
                        throw null;
                    }
                    descContainer.setVisibility(View.VISIBLE);
                    View tetherModeContainer = autoConnectFragment.tetherModeContainer;
                    if (tetherModeContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tetherModeContainer");
                        throw null;
                    }
                    tetherModeContainer.setVisibility(View.GONE);
                }
                return;
        }
    }

    /** The listener set on chip by its user (Chip keeps it in a private field). */
    private static CompoundButton.OnCheckedChangeListener chipListener(Chip chip) {
        try {
            // getDeclaredField looks only at Chip itself, not its superclasses, so the lookup
            // fails if Chip does not declare a field with this exact name. That failure and any
            // access failure yield null.
            java.lang.reflect.Field field = Chip.class.getDeclaredField("onCheckedChangeListener");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

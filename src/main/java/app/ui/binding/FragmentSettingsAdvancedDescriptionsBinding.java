package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.advanced.SettingsAdvancedViewModel;

/**
 * The advanced settings rows with their bound values: titleView shows the user agent's
 * description, subtitleView stay awake's (from viewModel).
 */
public abstract class FragmentSettingsAdvancedDescriptionsBinding extends FragmentSettingsAdvancedBinding {
    public final TextView titleView;
    public final TextView subtitleView;
    public SettingsAdvancedViewModel viewModel;

    public FragmentSettingsAdvancedDescriptionsBinding(View view, RelativeLayout userAgentContainer, TextView titleView,
                                 RelativeLayout stayAwakeContainer, TextView subtitleView) {
        // Slots 0 and 1: the two descriptions FragmentSettingsAdvancedBindingImpl watches.
        super(view, 2, userAgentContainer, stayAwakeContainer);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}

/*
 * Holds the views of a settings form and the view model they display, for a subclass that binds
 * them. The constructor takes each view from the subclass and reserves four observable
 * registration slots. inflate builds the binding from the layout through DataBindingUtil.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.settings.advanced.UserAgentViewModel;

/**
 * Holds the views of the input form. The subclass supplies them from its bindings array and reads
 * viewModel on each pass.
 */
public abstract class FragmentSettingsUserAgentBinding extends ViewDataBinding {
    /**
     * The subclass reads this on every executeBindings pass. Assigning it sets no dirty bit, so a
     * new model appears only on the next pass that something else triggers.
     */
    public UserAgentViewModel viewModel;
    public final MaterialButton submitButton;
    public final LinearLayout leftPanel;
    public final RelativeLayout rightPanel;
    public final LinearLayout bottomPanel;
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    public final SwitchMaterial toggleSwitch;

    public FragmentSettingsUserAgentBinding(View view, MaterialButton submitButton,
                                LinearLayout leftPanel, RelativeLayout rightPanel, LinearLayout bottomPanel,
                                TextInputEditText inputField, TextInputLayout inputLayout,
                                SwitchMaterial toggleSwitch) {
        // The 4 gives registration slots 0 to 3, one per observable that FragmentSettingsUserAgentBindingImpl
        // registers.
        super(null, view, 4);
        this.submitButton = submitButton;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.toggleSwitch = toggleSwitch;
    }

    /** Inflates layout fragment_settings_user_agent and binds it. */
    public static FragmentSettingsUserAgentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
                                               boolean attachToRoot) {
        // The generic result type is inferred from this method's return type, so the inflated
        // binding comes back as this class.
        return androidx.databinding.DataBindingUtil.inflate(inflater,
                com.prisaren.tether.R.layout.fragment_settings_user_agent, root, attachToRoot);
    }
}

/*
 * Binds a custom user-agent settings screen to a UserAgentViewModel: the text field shows
 * userAgent, the input layout shows errorText as its error, the submit button follows applyEnabled
 * and a switch follows customSwitch. Each observable has a registration slot and a dirty bit with
 * the same number, 0 to 3 in that order, and onFieldChange only sets that bit. executeBindings
 * then takes and clears the flags and updates only the views whose masks they hit. Bits 4 and 5
 * lie in every mask, so either one refreshes all four views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.settings.advanced.UserAgentViewModel;

public final class FragmentSettingsUserAgentBindingImpl extends FragmentSettingsUserAgentBinding {
    /**
     * Places the two containers that carry no expressions into their array slots, so the
     * constructor can pass them to the superclass.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // These keys fill slots 5 and 6, so the count 7 given to mapBindings must stay above both.
        sViewsWithIds.put(com.prisaren.tether.R.id.switch_container, 5);
        sViewsWithIds.put(com.prisaren.tether.R.id.desc_container, 6);
    }

    public FragmentSettingsUserAgentBindingImpl(View view) {
        this(view, mapBindings(view, 7, sViewsWithIds));
    }

    private FragmentSettingsUserAgentBindingImpl(View view, Object[] bindings) {
        // Slot 0 is the root, slots 1 to 4 hold the switch, input layout, text field and submit
        // button, and slots 5 and 6 come from sViewsWithIds. The superclass takes these views in a
        // different order, so each cast and slot number must be changed together.
        super(view, (MaterialButton) bindings[4], (LinearLayout) bindings[6], (RelativeLayout) bindings[5], (LinearLayout) bindings[0], (TextInputEditText) bindings[3], (TextInputLayout) bindings[2], (SwitchMaterial) bindings[1]);
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings read to place each view in the array.
        this.submitButton.setTag(null);
        this.bottomPanel.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.toggleSwitch.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Marks the bindings dirty so the first pass binds every view.
        synchronized (this) {
            // 32 is bit 5, which 0x31, 0x32, 0x34 and 0x38 all include, so the first pass writes
            // all four views.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock, so a change made during
        // this pass sets fresh bits for a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UserAgentViewModel viewModel = this.viewModel;
        boolean switchChecked;
        boolean submitEnabled;
        String userAgentText;
        String errorTextValue;
        // 0x3f covers bits 0 to 5. When none of them is set, each value keeps its null or false
        // default, and the guarded writes below never apply those defaults.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // 0x31 is bit 0 (userAgent) plus bits 4 and 5, so a change to userAgent alone re-reads
            // only this field.
            if ((dirtyFlags & 0x31L) != 0L) {
                ObservableField userAgent;
                if (viewModel != null) {
                    userAgent = viewModel.userAgent;
                } else {
                    userAgent = null;
                }
                // Slot 0 must match localFieldId 0 in onFieldChange; a null observable drops any
                // listener held in that slot.
                updateRegistration(0, userAgent);
                if (userAgent != null) {
                    userAgentText = (String) userAgent.get();
                } else {
                    userAgentText = null;
                }
            } else {
                userAgentText = null;
            }
            // 0x32 pairs bit 1 (applyEnabled) with bits 4 and 5; a missing model or field reads as
            // false, so the submit button is disabled.
            if ((dirtyFlags & 0x32L) != 0L) {
                ObservableBoolean applyEnabled;
                if (viewModel != null) {
                    applyEnabled = viewModel.applyEnabled;
                } else {
                    applyEnabled = null;
                }
                updateRegistration(1, applyEnabled);
                if (applyEnabled != null) {
                    submitEnabled = applyEnabled.get();
                } else {
                    submitEnabled = false;
                }
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                ObservableBoolean customSwitch;
                if (viewModel != null) {
                    customSwitch = viewModel.customSwitch;
                } else {
                    customSwitch = null;
                }
                updateRegistration(2, customSwitch);
                if (customSwitch != null) {
                    switchChecked = customSwitch.get();
                } else {
                    switchChecked = false;
                }
            } else {
                switchChecked = false;
            }
            // 0x38 pairs bit 3 (errorText) with bits 4 and 5; a null value reaches setError and so
            // shows no error.
            if ((dirtyFlags & 0x38L) != 0L) {
                ObservableField errorText;
                if (viewModel != null) {
                    errorText = viewModel.errorText;
                } else {
                    errorText = null;
                }
                updateRegistration(3, errorText);
                if (errorText != null) {
                    errorTextValue = (String) errorText.get();
                } else {
                    errorTextValue = null;
                }
            } else {
                errorTextValue = null;
            }
        } else {
            switchChecked = false;
            errorTextValue = null;
            submitEnabled = false;
            userAgentText = null;
        }
        // Example: flags 0x8 (only errorText changed) pass only the 0x38 test, so the input layout
        // is the only one of the four views written.
        if ((dirtyFlags & 0x32L) != 0L) {
            this.submitButton.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            TextViewBindingAdapter.setText(this.inputField, userAgentText);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            this.inputLayout.setError(errorTextValue);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            SwitchMaterial switchView = this.toggleSwitch;
            // Compares before writing, so setChecked is called only when the switch differs from
            // customSwitch.
            if (switchView.isChecked() != switchChecked) {
                switchView.setChecked(switchChecked);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags == 0 ? false : true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    ObservableField errorText = (ObservableField) object;
                    return onErrorTextChanged(fieldId);
                }
                ObservableBoolean customSwitch = (ObservableBoolean) object;
                return onSwitchChanged(fieldId);
            }
            ObservableBoolean applyEnabled = (ObservableBoolean) object;
            return onSubmitEnabledChanged(fieldId);
        }
        ObservableField userAgent = (ObservableField) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Slot 3 (errorText) sets bit 3, which among the apply masks only 0x38 includes.
     */
    public final boolean onErrorTextChanged(int i) {
        if ( i != 0 ) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 8L;
            return true;
        }
    }

    /**
     * Slot 2 (customSwitch) sets bit 2, which among the apply masks only 0x34 includes.
     */
    public final boolean onSwitchChanged(int i) {
        if ( i != 0 ) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 4L;
            return true;
        }
    }

    /**
     * Slot 1 (applyEnabled) sets bit 1, which among the apply masks only 0x32 includes.
     */
    public final boolean onSubmitEnabledChanged(int i) {
        if ( i != 0 ) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 2L;
            return true;
        }
    }
}

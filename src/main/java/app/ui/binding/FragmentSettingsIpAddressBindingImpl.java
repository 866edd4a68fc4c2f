/*
 * Mirrors five observable fields of an IpAddressViewModel onto a submit button, a hint label, an
 * input field, the input layout's error and a radio group. A field change calls onFieldChange,
 * which routes by registration slot to one dirty bit set under the lock. requestRebind then leads
 * to executeBindings, which snapshots the bits, re-registers and reads only the fields whose mask
 * matches, and writes only the matching views. Registration slots 0 to 4 in executeBindings must
 * stay aligned with the onFieldChange cases, because the slot number alone decides which bit a
 * callback sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.prisaren.tether.R;
import app.ipaddress.IpAddressViewModel;

/**
 * Bit per field: 0 submitEnabled, 1 errorText, 2 noteText, 3 checkedId, 4 helperText. Bits 5 and 6
 * are in every mask (0x61, 0x62, 0x64, 0x68, 0x70), so either one refreshes all five views.
 */
public final class FragmentSettingsIpAddressBindingImpl extends FragmentSettingsIpAddressBinding {
    // one bit per observed field; any set bit means a rebind is pending
    public long dirtyFlags = -1L;
    /**
     * Maps view ids without binding tags to slots of the array that mapBindings fills, so each
     * key's slot must stay below the count of 13 passed to mapBindings.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.spaceTop, 6);
        viewIds.put(R.id.txtTitle1, 7);
        viewIds.put(R.id.txtLabel1_disable, 8);
        viewIds.put(R.id.spaceButton, 9);
        viewIds.put(R.id.spaceTop2, 10);
        viewIds.put(R.id.txtTitle2, 11);
        viewIds.put(R.id.txtLabel2, 12);
    }
    public FragmentSettingsIpAddressBindingImpl(View view) {
        // 13 slots cover the largest index read, 12. viewIds fills 6 to 12, and 0 to 5 are the
        // tagged views.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 13, FragmentSettingsIpAddressBindingImpl.viewIds));
    }
    private FragmentSettingsIpAddressBindingImpl(View view, Object[] os) {
        // Arguments are taken from scattered slots, for example container from slot 0, inputLayout
        // from 1 and inputField from 2. Each cast must match the view type actually found at that
        // slot, or construction fails with a ClassCastException.
        super(view, ((MaterialButton) os[4]), ((TextView) os[7]), ((MaterialRadioButton) os[11]), ((TextView) os[3]), ((ConstraintLayout) os[0]), ((TextInputEditText) os[2]), ((TextInputLayout) os[1]), ((TextView) os[8]), ((MaterialRadioButton) os[12]), ((RadioGroup) os[5]), ((TextView) os[6]), ((MaterialRadioButton) os[10]));
        Space space = (Space) os[9];
        // The tagged views in slots 0 to 5 were found by their binding tags. Clearing them leaves
        // the root's dataBinding tag as the only tag that points back to this binding.
        this.submitButton.setTag(null);
        this.hintLabel.setTag(null);
        this.container.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.optionGroup.setTag(null);
        // Lets the binding be looked up from its root view later.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // 64L is bit 6, which is in every mask, so the first pass binds every view.
        synchronized (this) { this.dirtyFlags = 64L; }
        requestRebind();
    }
    @Override
    public final void executeBindings() {
        String t_errorText = null, t_text = null, t_helperText = null;
        boolean t_enabled = false;
        int t = 0;
        long flags = 0;
        // Snapshot and clear under the lock. A bit set while the pass runs is kept for the next
        // pass.
        synchronized (this) {
flags = this.dirtyFlags;
this.dirtyFlags = 0;
        }
        IpAddressViewModel formState = this.formState;
        // 0x7f is the union of bits 0 to 6. With no bit set, nothing is read or re-registered, and
        // every write below is skipped as well.
        if ((0x7fL & flags) != 0L) {
            if ((0x61L & flags) != 0L) {
                ObservableBoolean enabled = null;
                if ((null != formState)) {
                    // The button's enabled state follows formState.changed.
                    enabled = formState.changed;
                }
                // When formState is null, registering null in slot 0 drops the listener on any
                // previous model's field.
                updateRegistration(0, enabled);
                if ((null != enabled)) {
                    // Without formState or the field, t_enabled stays false and the button ends
                    // disabled.
                    t_enabled = enabled.get();
                }
            }
            if ((0x62L & flags) != 0L) {
                ObservableField errorText = null;
                if ((null != formState)) {
                    errorText = formState.errorMessage;
                }
                updateRegistration(1, errorText);
                if ((null != errorText)) {
                    t_errorText = (String) errorText.get();
                }
            }
            if ((0x64L & flags) != 0L) {
                ObservableField text = null;
                if ((null != formState)) {
                    text = formState.ipAddress;
                }
                updateRegistration(2, text);
                if ((null != text)) {
                    t_text = (String) text.get();
                }
            }
            if ((0x68L & flags) != 0L) {
                ObservableInt checkedId = null;
                if ((null != formState)) {
                    // The radio group's selection follows formState.modeIcon.
                    checkedId = formState.modeIcon;
                }
                updateRegistration(3, checkedId);
                // A missing checkedId field gives 0. A null value inside it also leaves t at its
                // starting 0.
                Integer t1 = null == checkedId ? Integer.valueOf(0) : checkedId.get();
                if ((null != t1)) {
t = t1;
                }
            }
            if ((0x70L & flags) != 0L) {
                ObservableField helperText = null;
                if ((null != formState)) {
                    helperText = formState.validationHint;
                }
                updateRegistration(4, helperText);
                if ((null != helperText)) {
                    t_helperText = (String) helperText.get();
                }
            }
        }
        // Example: if only errorText changed, flags is 2. 0x62 & 2 is non-zero, so only the error
        // is written, while 0x61, 0x64, 0x68 and 0x70 each give 0 and leave their views alone.
        if ((0x61L & flags) != 0L) {
submitButton.setEnabled(t_enabled);
        }
        if ((0x70L & flags) != 0L) {
TextViewBindingAdapter.setText(hintLabel, t_helperText);
        }
        if ((0x64L & flags) != 0L) {
TextViewBindingAdapter.setText(inputField, t_text);
        }
        if ((0x62L & flags) != 0L) {
// A null errorText clears any error shown instead of leaving the old one.
this.inputLayout.setError(t_errorText);
        }
        if ((0x68L & flags) != 0L) {
            // The group is written only when its checked id differs from t, so a selection already
            // shown is not applied again.
            if (t != optionGroup.getCheckedRadioButtonId()) {
optionGroup.check(t);
            }
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts object to the type registered in that slot. A fieldId of 0 means the
        // whole observable changed. Any other id returns false and leaves the flags as they are.
        switch (localFieldId) {
            case 0 : {
                ObservableBoolean formStateSubmitEnabled = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                ObservableField formStateErrorText = (ObservableField) object;
                return onChangeFormStateErrorText(fieldId);
            }
            case 2 : {
                ObservableField formStateNoteText = (ObservableField) object;
                return onChangeFormStateNoteText(fieldId);
            }
            case 3 : {
                ObservableInt formStateCheckedId = (ObservableInt) object;
                return onChangeFormStateCheckedId(fieldId);
            }
            case 4 : {
                ObservableField formStateHelperText = (ObservableField) object;
                return onChangeFormStateHelperText(fieldId);
            }
        }
        return false;
    }
    /**
     * helperText sets bit 4 (16), which only mask 0x70 and the union 0x7f contain, so only
     * hintLabel is refreshed.
     */
    public final boolean onChangeFormStateHelperText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }
    /**
     * noteText sets bit 2 (4), which matches 0x64 and refreshes only inputField from
     * formState.ipAddress.
     */
    public final boolean onChangeFormStateNoteText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }
    /**
     * errorText sets bit 1 (2), which matches 0x62 and refreshes only the input layout's error.
     */
    public final boolean onChangeFormStateErrorText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    /**
     * checkedId sets bit 3 (8), which matches 0x68. The group is still written only when its
     * checked id differs.
     */
    public final boolean onChangeFormStateCheckedId(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setFormState(IpAddressViewModel formState) {
        // formState is assigned before bit 32 is set, so a pass that picks up the bit reads this
        // model. Bit 32 lies in all five masks, so every slot is re-registered against the new
        // model's fields.
        this.formState = formState;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        // notifyChange signals property listeners on this binding, and requestRebind then
        // schedules executeBindings.
        notifyChange();
        requestRebind();
    }
}

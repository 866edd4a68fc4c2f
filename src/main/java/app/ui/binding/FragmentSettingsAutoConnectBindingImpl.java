/*
 * Mirrors an AutoConnectViewModel onto a switch and a summary text. setState stores the model and
 * sets bit 2, and the model's observable enabled flag and label set bits 0 and 1 through
 * onFieldChange. executeBindings swaps the flags out under the instance lock, re-registers the
 * observables it reads and writes only the views whose mask matched. The constructor sets bit 3 so
 * the first pass fills both views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.prisaren.tether.R;
import autoconnect.AutoConnectViewModel;

/**
 * Keeps toggle in step with state.enabled (bit 0, mask 0xd) and summary with state.selectedLabel (bit 1,
 * mask 0xe). Bits 2 and 3 are in both masks and refresh both views.
 */
public final class FragmentSettingsAutoConnectBindingImpl extends FragmentSettingsAutoConnectBinding {
    // one bit per observed field; any set bit means a rebind is pending
    public long dirtyFlags = -1L;
    /**
     * Slots 3 to 5 are unbound layout rows; the 6 passed to mapBindings must exceed the highest
     * slot, which is 5.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.rowContainer, 3);
        viewIds.put(R.id.iconContainer, 4);
        viewIds.put(R.id.textContainer, 5);
    }
    public FragmentSettingsAutoConnectBindingImpl(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 6, FragmentSettingsAutoConnectBindingImpl.viewIds));
    }
    private FragmentSettingsAutoConnectBindingImpl(View view, Object[] os) {
        // Slots 0 to 2 are the tag-bound container, toggle and summary, the three views whose tags
        // are cleared below.
        super(view, (LinearLayout) os[0], (LinearLayout) os[4], (LinearLayout) os[5], (RelativeLayout) os[3], (TextView) os[2], (SwitchMaterial) os[1]);
        this.container.setTag(null);
        this.toggle.setTag(null);
        this.summary.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) { this.dirtyFlags = 8L; }
        requestRebind();
    }
    @Override
    public final void executeBindings() {
        boolean t_enabled = false;
        String t_text = null;
        long flags = 0;
        synchronized (this) {
flags = this.dirtyFlags;
this.dirtyFlags = 0;
        }
        // A setState during this pass sets bit 2 again and requests another rebind, so this local
        // copy serves only the current pass.
        AutoConnectViewModel state = this.state;
        if ((0xfL & flags) != 0L) {
            if ((0xdL & flags) != 0L) {
                ObservableBoolean enabled = null;
                if ((null != state)) {
                    enabled = state.enabled;
                }
                // When state is null, passing null here leaves slot 0 observing nothing; t_enabled
                // then stays false and the switch ends up unchecked.
                updateRegistration(0, enabled);
                if ((null != enabled)) {
                    t_enabled = enabled.get();
                }
            }
            if ((0xeL & flags) != 0L) {
                ObservableField label = null;
                if ((null != state)) {
                    label = state.selectedLabel;
                }
                updateRegistration(1, label);
                if ((null != label)) {
                    t_text = (String) label.get();
                }
            }
        }
        if ((0xdL & flags) != 0L) {
            // Skips setChecked when the switch already shows t_enabled.
            if (toggle.isChecked() != t_enabled) {
toggle.setChecked(t_enabled);
            }
        }
        if ((0xeL & flags) != 0L) {
TextViewBindingAdapter.setText(summary, t_text);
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
        switch (localFieldId) {
            case 0 : {
                ObservableBoolean stateEnabled = (ObservableBoolean) object;
                // Only fieldId 0 marks the toggle dirty; other ids return false and schedule no
                // rebind.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                ObservableField stateLabel = (ObservableField) object;
                return onChangeStateLabel(fieldId);
            }
        }
        return false;
    }
    public final boolean onChangeStateLabel(int fieldId) {
        // Bit 1 falls only in mask 0xe, so the next pass re-reads selectedLabel and rewrites only
        // summary.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setState(AutoConnectViewModel state) {
        this.state = state;
        synchronized (this) {
            // Bit 2 is in both masks. For example, flags 4 gives 0xd&4 = 4 and 0xe&4 = 4, so both
            // observables are re-registered against the new state.
            this.dirtyFlags |= 4;
        }
        // notifyChange tells listeners of this binding that its bound values changed, and
        // requestRebind schedules executeBindings.
        notifyChange();
        requestRebind();
    }
}

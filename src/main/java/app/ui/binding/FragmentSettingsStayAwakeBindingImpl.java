/*
 * Binds a stay-awake settings screen to a DelayOptionsViewModel, so that a switch's checked state
 * follows its enabled flag and a text view follows its selectedLabel. onFieldChange only sets bits
 * in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose masks they hit. Bit 0 tracks enabled and bit 1 tracks
 * selectedLabel; bits 2 and 3 lie in both masks, so either one refreshes both views.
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
import androidx.databinding.library.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.settings.ui.DelayOptionsViewModel;

public final class FragmentSettingsStayAwakeBindingImpl extends FragmentSettingsStayAwakeBinding {
    /**
     * Maps the ids of views that carry no bound expression to their slots in the array that
     * mapBindings returns, so the constructor can still hand those views to the superclass.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // These keys fill slots 3 to 5 of the bindings array, so the count 6 given to mapBindings must stay
        // above 5.
        sViewsWithIds.put(com.prisaren.tether.R.id.switch_container, 3);
        sViewsWithIds.put(com.prisaren.tether.R.id.desc_container, 4);
        sViewsWithIds.put(com.prisaren.tether.R.id.dim_screen_container, 5);
    }

    public FragmentSettingsStayAwakeBindingImpl(View view) {
        this(view, mapBindings(view, 6, sViewsWithIds));
    }

    private FragmentSettingsStayAwakeBindingImpl(View view, Object[] bindings) {
        // Slot 0 is the root, slots 1 and 2 are the switch and label that carry expressions, and
        // slots 3 to 5 come from sViewsWithIds.
        super(view, (LinearLayout) bindings[4], (LinearLayout) bindings[5], (LinearLayout) bindings[0], (RelativeLayout) bindings[3], (TextView) bindings[2], (SwitchMaterial) bindings[1]);
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings read to place these views in the array.
        this.label.setTag(null);
        this.thirdContainer.setTag(null);
        this.toggle.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        // Marks the bindings dirty so the first pass binds every view.
        synchronized (this) {
            // 8 is bit 3, which both 0xd and 0xe include, so the first executeBindings writes the
            // switch and the label.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock, so a change that lands
        // during this pass sets fresh bits for a later pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DelayOptionsViewModel toggleState = this.toggleState;
        boolean checked = false;
        String selectedLabelText = null;
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                ObservableBoolean enabled;
                if (toggleState != null) {
                    enabled = toggleState.enabled;
                } else {
                    enabled = null;
                }
                // Slot 0 must match localFieldId 0 in onFieldChange; passing null when there is no
                // model drops any listener left from an earlier one.
                updateRegistration(0, enabled);
                if (enabled != null) {
                    checked = enabled.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                ObservableField selectedLabel;
                if (toggleState != null) {
                    selectedLabel = toggleState.selectedLabel;
                } else {
                    selectedLabel = null;
                }
                updateRegistration(1, selectedLabel);
                if (selectedLabel != null) {
                    selectedLabelText = (String) selectedLabel.get();
                }
            }
        }
        // The label is written under the same mask that guarded the read, so the null default is
        // never applied when the label was not dirty. Example: flags 1 (only enabled changed) give
        // 1 & 0xd = 1, so the switch is refreshed, and 1 & 0xe = 0, so the label is left alone.
        if ((dirtyFlags & 0xeL) != 0L) {
            TextViewBindingAdapter.setText(this.label, selectedLabelText);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            SwitchMaterial toggleView = this.toggle;
            if (toggleView.isChecked() != checked) {
                toggleView.setChecked(checked);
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
                return false;
            }
            ObservableField selectedLabel = (ObservableField) object;
            return onLabelChanged(fieldId);
        }
        ObservableBoolean enabled = (ObservableBoolean) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1L;
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Handles slot 1 (selectedLabel) by setting bit 1, which 0xe includes and 0xd does not, so
     * only the label is rewritten.
     */
    public final boolean onLabelChanged(int i) {
        if ( i != 0 ) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 2L;
            return true;
        }
    }
}

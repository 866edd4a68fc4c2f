/*
 * Binds a shop screen's three buttons to a ButtonViewState and enables each button from its own
 * observable flag. The static table places six label and description views in the binding array
 * without expressions. onFieldChange turns a flag change into dirty bit 0, 1 or 2, and
 * executeBindings clears the flags and updates only the buttons whose masks those bits hit. Bits 3
 * and 4 lie in every mask, so either one refreshes all three buttons.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.library.R;

import com.google.android.material.button.MaterialButton;

import purchase.flow.ButtonViewState;

public final class FragmentShopBindingImpl extends FragmentShopBinding {
    /**
     * Gives the six label and description views, which have no expressions, slots 4 to 9 in the
     * binding array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // These keys fill slots 4 to 9, so the count 10 given to mapBindings must stay above 9.
        sViewsWithIds.put(com.prisaren.tether.R.id.tether_label, 4);
        sViewsWithIds.put(com.prisaren.tether.R.id.tether_pro_desc, 5);
        sViewsWithIds.put(com.prisaren.tether.R.id.reverse_tether_label, 6);
        sViewsWithIds.put(com.prisaren.tether.R.id.reverse_tether_desc, 7);
        sViewsWithIds.put(com.prisaren.tether.R.id.universal_tether_label, 8);
        sViewsWithIds.put(com.prisaren.tether.R.id.universal_tether_desc, 9);
    }

    /** Inflates layout fragment_shop and binds it. */
    public static FragmentShopBindingImpl inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.prisaren.tether.R.layout.fragment_shop, root, attachToRoot);
    }

    public FragmentShopBindingImpl(View view) {
        this(view, mapBindings(view, 10, sViewsWithIds));
    }

    private FragmentShopBindingImpl(View view, Object[] bindings) {
        // firstButton comes from slot 2, secondButton from slot 1 and thirdButton from slot 3, so
        // the argument order differs from slot order; keep each cast and slot in step with the
        // layout.
        super(view, (MaterialButton) bindings[2], (MaterialButton) bindings[1], (MaterialButton) bindings[3]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        // Marks the bindings dirty so the first pass binds every view.
        synchronized (this) {
            // 0x10 is bit 4, which 0x19, 0x1a and 0x1c all include, so the first pass sets all
            // three buttons.
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock, so a change made during
        // this pass is kept for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ButtonViewState viewModel = this.viewModel;
        boolean secondEnabledValue;
        boolean thirdEnabledValue;
        boolean firstEnabledValue;
        if ((dirtyFlags & 0x1fL) != 0L) {
            ObservableBoolean thirdEnabled = null;
            // 0x19 is bit 0 (firstEnabled) plus bits 3 and 4.
            if ((dirtyFlags & 0x19L) != 0L) {
                ObservableBoolean firstEnabled;
                if (viewModel != null) {
                    firstEnabled = viewModel.firstEnabled;
                } else {
                    firstEnabled = null;
                }
                // Slot 0 must match localFieldId 0 in onFieldChange; a null observable drops any
                // listener held in that slot.
                updateRegistration(0, firstEnabled);
                // With no model or no field, the value falls back to false, which leaves the
                // button disabled.
                Boolean value = firstEnabled != null ? firstEnabled.get() : false;
                if (value != null) {
                    firstEnabledValue = value;
                } else {
                    firstEnabledValue = false;
                }
            } else {
                firstEnabledValue = false;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                ObservableBoolean secondEnabled;
                if (viewModel != null) {
                    secondEnabled = viewModel.secondEnabled;
                } else {
                    secondEnabled = null;
                }
                updateRegistration(1, secondEnabled);
                Boolean value = secondEnabled != null ? secondEnabled.get() : false;
                if (value != null) {
                    secondEnabledValue = value;
                } else {
                    secondEnabledValue = false;
                }
            } else {
                secondEnabledValue = false;
            }
            // 0x1c pairs bit 2 with bits 3 and 4. thirdEnabled starts as null, so without a model
            // slot 2 is registered with null and the button reads false.
            if ((dirtyFlags & 0x1cL) != 0L) {
                if (viewModel != null) {
                    thirdEnabled = viewModel.thirdEnabled;
                }
                updateRegistration(2, thirdEnabled);
                Boolean value = thirdEnabled != null ? thirdEnabled.get() : false;
                thirdEnabledValue = value == null ? false : value.booleanValue();
            } else {
                thirdEnabledValue = false;
            }
        } else {
            thirdEnabledValue = false;
            secondEnabledValue = false;
            firstEnabledValue = false;
        }
        // Example: flags 0x2 (only secondEnabled changed) give 0x2 & 0x19 = 0, 0x2 & 0x1a = 2 and
        // 0x2 & 0x1c = 0, so only secondButton is updated.
        if ((dirtyFlags & 0x19L) != 0L) {
            this.firstButton.setEnabled(firstEnabledValue);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            this.secondButton.setEnabled(secondEnabledValue);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.thirdButton.setEnabled(thirdEnabledValue);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is set, including bit 4 before the first pass.
            return this.mDirtyFlags == 0 ? false : true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                ObservableBoolean thirdEnabled = (ObservableBoolean) object;
                return onThirdEnabledChanged(fieldId);
            }
            ObservableBoolean secondEnabled = (ObservableBoolean) object;
            return onSecondEnabledChanged(fieldId);
        }
        ObservableBoolean firstEnabled = (ObservableBoolean) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1L;
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Slot 1 sets bit 1, which among the apply masks only 0x1a includes.
     */
    public final boolean onSecondEnabledChanged(int i) {
        if ( i != 0 ) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 2L;
            return true;
        }
    }

    /**
     * Slot 2 sets bit 2, which among the apply masks only 0x1c includes.
     */
    public final boolean onThirdEnabledChanged(int i) {
        if ( i != 0 ) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 4L;
            return true;
        }
    }
}

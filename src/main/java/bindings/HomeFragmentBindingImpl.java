/*
 * Keeps the home screen's connect button and two status texts in step with the home view model.
 * Each change sets bits in mDirtyFlags under the object's lock. executeBindings takes the bits and
 * clears them, then re-reads and re-applies only the values whose masks match. setViewModel marks
 * every value for a pass, and onFieldChange marks the one observable that fired.
 * updateRegistration ties each observable to its slot, so its later changes come back through
 * onFieldChange.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import com.prisaren.tether.fragments.home.HomeViewModel;

import com.google.android.material.button.MaterialButton;


/**
 * Binds viewModel.connected to the connect button's enabled state, viewModel.title to its text,
 * viewModel.subtitle to the status text and viewModel.status to the status detail. Dirty bits 1, 2,
 * 4 and 8 belong to those four observables (slots 0 to 3), 16 to the view model, and 32 is set once
 * by the constructor.
 */
public final class HomeFragmentBindingImpl extends HomeFragmentBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Only the purchase button is found by its id, in bindings slot 4; slots 0 to 3 hold the
        // root and the three bound views.
        sViewsWithIds.put(com.prisaren.tether.R.id.purchase_btn, 4);
    }

    public HomeFragmentBindingImpl(View view) {
        // Five slots: the root layout plus the four views passed to the superclass.
        this(view, mapBindings(view, 5, sViewsWithIds));
    }

    private HomeFragmentBindingImpl(View view, Object[] bindings) {
        // The 4 is the number of observable slots that onFieldChange handles.
        super(view, 4, (MaterialButton) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (MaterialButton) bindings[4]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.connectButton.setTag(null);
        this.statusText.setTag(null);
        this.statusDetailText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Marks the bindings dirty so the first pass binds every view.
        synchronized (this) {
            this.mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(HomeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Every mask below includes 0x10, so a new view model re-reads all four values.
            this.mDirtyFlags |= 0x10L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        HomeViewModel viewModel = this.mViewModel;
        boolean connectedValue = false;
        String titleValue = null;
        String subtitleValue = null;
        String statusValue = null;
        // 0x31 is bits 1, 16 and 32: connected is re-read when it changed, when the view model was
        // replaced, or on the first pass. For example, dirtyFlags 0x04 skips this block.
        if ((dirtyFlags & 0x31L) != 0L) {
            ObservableBoolean connected = viewModel != null ? viewModel.connected : null;
            // Moves slot 0's listener to the current observable, or drops it when that is null, so
            // a later change sets bit 1.
            updateRegistration(0, connected);
            // With no view model, connectedValue stays false and the button is disabled.
            connectedValue = connected != null && connected.get();
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            ObservableField title = viewModel != null ? viewModel.title : null;
            updateRegistration(1, title);
            titleValue = title != null ? (String) title.get() : null;
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            ObservableField subtitle = viewModel != null ? viewModel.subtitle : null;
            updateRegistration(2, subtitle);
            subtitleValue = subtitle != null ? (String) subtitle.get() : null;
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            ObservableField status = viewModel != null ? viewModel.status : null;
            updateRegistration(3, status);
            statusValue = status != null ? (String) status.get() : null;
        }
        // The views are written only after all four reads, using the same masks, so a value is set
        // only when it was re-read.
        if ((dirtyFlags & 0x31L) != 0L) {
            this.connectButton.setEnabled(connectedValue);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            TextViewBindingAdapter.setText(this.connectButton, titleValue);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, subtitleValue);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            TextViewBindingAdapter.setText(this.statusDetailText, statusValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending while any bit is set, including bit 32 before the first pass.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 pair with bits 1, 2, 4 and 8; fieldId 0 means the whole value changed.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // For example, slot 2 (subtitle) sets 1 << 2 = 4, which the 0x34 mask picks up on the
            // next pass.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}

/*
 * Writes three LiveData strings of a SettingsBasicViewModel into three labels. ipv4Summary (slot
 * 0, bit 0, mask 0x19) goes into secondLabel, ipv6Summary (slot 1, bit 1, mask 0x1a) into
 * thirdLabel, and autoConnectSummary (slot 2, bit 2, mask 0x1c) into firstLabel. onFieldChange and
 * its two helpers set those bits. executeBindings takes and clears the flags under the instance
 * lock, then re-reads and writes only the labels whose mask matched. Bits 3 and 4 lie in all three
 * masks and refresh every label.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.prisaren.tether.R;
import com.prisaren.tether.fragments.settings.pages.basic.SettingsBasicViewModel;

public final class FragmentSettingsBasicBindingImpl extends FragmentSettingsBasicBinding {
    // one bit per observed field; any set bit means a rebind is pending
    public long dirtyFlags = -1L;
    /**
     * Slots 4 to 12 are unbound icons and labels; the 13 passed to mapBindings must exceed the
     * highest slot, which is 12.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.imgIcon1, 4);
        viewIds.put(R.id.layLeftLabel1, 5);
        viewIds.put(R.id.imgIconArrow1, 6);
        viewIds.put(R.id.imgIcon2, 7);
        viewIds.put(R.id.layLeftLabel2, 8);
        viewIds.put(R.id.imgIconArrow2, 9);
        viewIds.put(R.id.imgIcon3, 10);
        viewIds.put(R.id.txtLabel3, 11);
        viewIds.put(R.id.imgIconArrow3, 12);
    }
    public FragmentSettingsBasicBindingImpl(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 13, FragmentSettingsBasicBindingImpl.viewIds));
    }
    private FragmentSettingsBasicBindingImpl(View view, Object[] os) {
        // The three labels come from tag-bound slots 3, 1 and 2; these, together with the root at
        // slot 0, are the views whose tags are cleared below.
        super(view, (RelativeLayout) os[10], (TextView) os[3], (RelativeLayout) os[4], (TextView) os[1], (RelativeLayout) os[7], (TextView) os[2]);
        ImageView iconArrow3 = (ImageView) os[12];
        TextView label3 = (TextView) os[11];
        ImageView iconArrow1 = (ImageView) os[6];
        TextView leftLabel1 = (TextView) os[5];
        ImageView iconArrow2 = (ImageView) os[9];
        TextView leftLabel2 = (TextView) os[8];
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        ((LinearLayout) os[0]).setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // 16 is bit 4, present in every mask, so the first pass registers all three observers and
        // fills all three labels.
        synchronized (this) { this.dirtyFlags = 16L; }
        requestRebind();
    }
    @Override
    public final void executeBindings() {
        String t_text = null, t_text1 = null, t_text2 = null;
        long flags = 0;
        synchronized (this) {
flags = this.dirtyFlags;
this.dirtyFlags = 0;
        }
        SettingsBasicViewModel viewState = this.viewState;
        // 0x1f covers all five bits. For example, when ipv6Summary changes, case 1 calls
        // onChangeViewStateSecondLabel and sets bit 1. Flags 2 then gives 0x19&2 = 0, 0x1a&2 = 2
        // and 0x1c&2 = 0, so only thirdLabel is rewritten.
        if ((0x1fL & flags) != 0L) {
            if ((0x19L & flags) != 0L) {
                LiveData text = null;
                // With no viewState the slot is registered with null and the label is later given
                // null.
                if ((null != viewState)) {
                    text = viewState.ipv4Summary;
                }
                // Slot 0 maps to bit 0 through case 0 in onFieldChange. Slots 1 and 2 map to bits 1 and 2
                // through the onChange methods.
                updateLiveDataRegistration(0, text);
                if ((null != text)) {
                    t_text1 = (String) text.getValue();
                }
            }
            if ((0x1aL & flags) != 0L) {
                LiveData text = null;
                if ((null != viewState)) {
                    text = viewState.ipv6Summary;
                }
                updateLiveDataRegistration(1, text);
                if ((null != text)) {
                    t_text = (String) text.getValue();
                }
            }
            // Slot 2 reaches case 2 in onFieldChange and then onChangeViewStateThirdLabel, which
            // sets bit 2, the bit tested by mask 0x1c.
            if ((0x1cL & flags) != 0L) {
                LiveData text = null;
                if ((null != viewState)) {
                    text = viewState.autoConnectSummary;
                }
                updateLiveDataRegistration(2, text);
                if ((null != text)) {
                    t_text2 = (String) text.getValue();
                }
            }
        }
        if ((0x1cL & flags) != 0L) {
TextViewBindingAdapter.setText(firstLabel, t_text2);
        }
        if ((0x19L & flags) != 0L) {
TextViewBindingAdapter.setText(secondLabel, t_text1);
        }
        if ((0x1aL & flags) != 0L) {
TextViewBindingAdapter.setText(thirdLabel, t_text);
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
                LiveData viewStateFirstLabel = (LiveData) object;
                // Only fieldId 0 marks slot 0 dirty; other ids return false and schedule nothing.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                LiveData viewStateSecondLabel = (LiveData) object;
                return onChangeViewStateSecondLabel(fieldId);
            }
            case 2 : {
                LiveData viewStateThirdLabel = (LiveData) object;
                return onChangeViewStateThirdLabel(fieldId);
            }
        }
        return false;
    }
    /**
     * Called for slot 2 (autoConnectSummary); bit 2 refreshes only firstLabel.
     */
    public final boolean onChangeViewStateThirdLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }
    /**
     * Called for slot 1 (ipv6Summary); bit 1 refreshes only thirdLabel.
     */
    public final boolean onChangeViewStateSecondLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
}

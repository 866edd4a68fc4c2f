/*
 * Keeps two text views in step with two LiveData strings of a SettingsAdvancedViewModel:
 * userAgentDesc feeds titleView and stayAwakeDesc feeds subtitleView. Changes arrive through
 * onFieldChange, which sets bit 0 or bit 1 in dirtyFlags. executeBindings then takes and clears
 * the flags under the instance lock. It re-registers and reads only the LiveData whose mask
 * matches, and writes only the matching views. Bits 2 and 3 lie in both masks, so either one
 * refreshes both texts.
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
import app.settings.advanced.SettingsAdvancedViewModel;

public final class FragmentSettingsAdvancedBindingImpl extends FragmentSettingsAdvancedDescriptionsBinding {
    // one bit per observed field; any set bit means a rebind is pending
    public long dirtyFlags = -1L;
    /**
     * Maps layout view ids to slots in the array that mapBindings returns; the length 9 passed
     * below must exceed the highest slot here, which is 8.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.imgIcon, 3);
        viewIds.put(R.id.imgMoreInfo, 4);
        viewIds.put(R.id.imgIconArrow, 5);
        viewIds.put(R.id.layoutTitle, 6);
        viewIds.put(R.id.txtItemTitle, 7);
        viewIds.put(R.id.txtSubTitle, 8);
    }
    public FragmentSettingsAdvancedBindingImpl(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 9, FragmentSettingsAdvancedBindingImpl.viewIds));
    }
    private FragmentSettingsAdvancedBindingImpl(View view, Object[] os) {
        super(view, (RelativeLayout) os[6], (TextView) os[2], (RelativeLayout) os[3], (TextView) os[1]);
        ImageView iconView = (ImageView) os[8];
        TextView itemTitle = (TextView) os[7];
        ImageView arrowView = (ImageView) os[5];
        TextView infoText = (TextView) os[4];
        ((LinearLayout) os[0]).setTag(null);
        // mapBindings has already found the bound views by their layout tags, so the tags are
        // cleared once the views are held.
        subtitleView.setTag(null);
        titleView.setTag(null);
        // Lets DataBindingUtil.getBinding(view) return this instance.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // 8 is bit 3, which lies in both masks, so the first pass sets both texts and registers
        // both observers; until that pass runs, hasPendingBindings returns true.
        synchronized (this) { this.dirtyFlags = 8L; }
        requestRebind();
    }
    @Override
    public final void executeBindings() {
        String title = null, subtitle = null;
        long flags = 0;
        synchronized (this) {
// Taking and clearing the flags in one locked step means a change that arrives during the pass
// sets its bit afresh and gets its own rebind instead of being lost.
flags = this.dirtyFlags;
this.dirtyFlags = 0;
        }
        SettingsAdvancedViewModel settingsAdvancedViewModel = this.viewModel;
        // 0xf covers all four bits. For example, flags 2 gives 0xd&2 = 0 and 0xe&2 = 2, so only
        // stayAwakeDesc is re-read and only subtitleView is written.
        if ((0xfL & flags) != 0L) {
            if ((0xdL & flags) != 0L) {
                LiveData titleData = null;
                // With no view model the registration below receives null, which drops any earlier
                // observer in slot 0, and title stays null when it is written to titleView.
                if ((null != settingsAdvancedViewModel)) {
                    titleData = settingsAdvancedViewModel.userAgentDesc;
                }
                // Slot 0 here is case 0 in onFieldChange, which sets bit 0, the bit tested by mask 0xd.
                updateLiveDataRegistration(0, titleData);
                if ((null != titleData)) {
                    title = (String) titleData.getValue();
                }
            }
            if ((0xeL & flags) != 0L) {
                LiveData subtitleData = null;
                if ((null != settingsAdvancedViewModel)) {
                    subtitleData = settingsAdvancedViewModel.stayAwakeDesc;
                }
                // Slot 1 goes to case 1 in onFieldChange and from there to onChangeSubtitle, which
                // sets bit 1, the bit tested by mask 0xe.
                updateLiveDataRegistration(1, subtitleData);
                if ((null != subtitleData)) {
                    subtitle = (String) subtitleData.getValue();
                }
            }
        }
        if ((0xeL & flags) != 0L) {
TextViewBindingAdapter.setText(subtitleView, subtitle);
        }
        if ((0xdL & flags) != 0L) {
TextViewBindingAdapter.setText(titleView, title);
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
                LiveData titleData = (LiveData) object;
                // Only fieldId 0 marks the title dirty; any other id returns false and schedules
                // nothing.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                LiveData subtitleData = (LiveData) object;
                return onChangeSubtitle(fieldId);
            }
        }
        return false;
    }
    /**
     * Sets bit 1, so the next executeBindings re-reads stayAwakeDesc and rewrites only
     * subtitleView.
     */
    public final boolean onChangeSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
}

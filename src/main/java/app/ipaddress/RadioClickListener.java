/*
 * Turns a click on a view into checking one of the fragment's three mode radio buttons. The button
 * is picked by the index given at construction.
 */
package app.ipaddress;

import android.view.View;
import android.widget.RadioGroup;

import com.prisaren.tether.fragments.settings.pages.basic.ipaddress.SettingsIpAddressFragment;

public final class RadioClickListener implements View.OnClickListener {
    public final int radioIndex;
    public final SettingsIpAddressFragment fragment;

    public RadioClickListener(SettingsIpAddressFragment fragment, int radioIndex) {
        this.radioIndex = radioIndex;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        SettingsIpAddressFragment fragment = this.fragment;
        RadioGroup modeRadioGroup = fragment.modeRadioGroup;
        // Index 0 checks off, 1 checks auto, and any other value checks manual. RadioGroup.check
        // then notifies the group's checked-change listener, just as a tap on that button would.
        switch(this.radioIndex) {
        case 0:
            modeRadioGroup.check(fragment.offRadioBtn.getId());
            return;
        case 1:
            modeRadioGroup.check(fragment.autoRadioBtn.getId());
            return;
        default:

            modeRadioGroup.check(fragment.manualRadioBtn.getId());
        }

    }
}

/*
 * Watches the IP address input and, depending on the kind given at construction, does one of two
 * things. Kind 0 pushes each edit into the screen's view model; any other kind shows the error
 * text only while the watched text is non-blank. Each instance therefore works in only one
 * callback: afterTextChanged for kind 0, onTextChanged otherwise.
 */
package app.ipaddress;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import kotlin.NoWhenBranchMatchedException;

import app.settings.AppSettings;

import com.prisaren.tether.fragments.settings.pages.basic.ipaddress.SettingsIpAddressFragment;

import app.model.IpMode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IpAddressTextWatcher implements TextWatcher {

    public final SettingsIpAddressFragment fragment;
    public final int kind;

    public IpAddressTextWatcher(SettingsIpAddressFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void afterTextChanged(Editable editable) {
        switch(this.kind) {
        case 0:
            IpAddressViewModel viewModel = this.fragment.getIpViewModel();
            String text = String.valueOf(editable);
            int ordinal = viewModel.ipVersion.ordinal();
            AppSettings settings = viewModel.settings;
            IpMode savedMode;
            // Ordinal 0 reads the IPv4 mode and ordinal 1 the IPv6 mode; any other version throws
            // here.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                savedMode = settings.ipv6AddressMode;
            } else {
                savedMode = settings.ipv4AddressMode;
            }
            String savedAddress = viewModel.getSavedAddress(settings);
            if (viewModel.mode == savedMode && Intrinsics.areEqual(StringsKt.trim(text).toString(), savedAddress)) {
                viewModel.changed.set(false);
            } else {
                viewModel.changed.set(true);
            }
            // Any earlier validation error is cleared as soon as the user edits.
            viewModel.errorMessage.set("");
            viewModel.ipAddress.set(text);
            return;
        default:
        }
    }

    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch(this.kind) {
        case 0:
            return;
        default:
            SettingsIpAddressFragment fragment = this.fragment;
            // Null or whitespace-only text hides the error view; anything else shows it.
            if (s == null || StringsKt.isBlank(s)) {
                fragment.errorTxt.setVisibility(View.GONE);
            } else {
                fragment.errorTxt.setVisibility(View.VISIBLE);
            }

        }

    }

}

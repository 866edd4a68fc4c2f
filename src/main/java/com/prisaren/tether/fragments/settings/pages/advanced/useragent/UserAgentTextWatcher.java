package com.prisaren.tether.fragments.settings.pages.advanced.useragent;

import android.text.Editable;
import android.text.TextWatcher;

/** Passes every edit of the user agent field to the view model (which enables Apply on a change). */
public final class UserAgentTextWatcher implements TextWatcher {
    public final SettingsUserAgentFragment fragment;

    public UserAgentTextWatcher(SettingsUserAgentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.getViewModel().updateUserAgent(String.valueOf(editable));
    }
}

/*
 * Handles the apply button on two settings pages, choosing the page by clickType. Each branch
 * casts the stored fragment to its page type, logs the click and hides the soft keyboard. It then
 * launches that page's apply step as a coroutine in the view model's viewModelScope, so the work
 * is cancelled when the view model is cleared. The fragment passed in must match clickType, or the
 * cast throws ClassCastException.
 */
package app.settings.advanced;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.prisaren.tether.fragments.settings.pages.advanced.useragent.SettingsUserAgentFragment;
import com.prisaren.tether.fragments.settings.pages.basic.ipaddress.SettingsIpAddressFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.fragment.LifecycleFragment;
import ipaddress.ApplyIpAddress;
import app.ipaddress.IpAddressViewModel;
import logging.Logger;
import app.startup.MainWindow;
import androidx.lifecycle.ViewModelKt;

public final class ApplyClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested, so any other value, not just 1, takes the IP address branch.
     */
    public final int clickType;
    public final LifecycleFragment target;
    public final FragmentActivity activity;

    public ApplyClickListener(LifecycleFragment target, FragmentActivity fragmentActivity, int clickType) {
        this.clickType = clickType;
        this.target = target;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0: user agent page, otherwise: IP address page
        switch (clickType) {
            case 0:
                // A target that is not this fragment type throws ClassCastException here, before
                // anything is logged or launched.
                SettingsUserAgentFragment settingsUserAgentFragment = (SettingsUserAgentFragment) this.target;
                Intrinsics.checkNotNullParameter(settingsUserAgentFragment, "this$0");
                FragmentActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Logger.log("SettingsUserAgentFragment", "apply button clicked");
                MainWindow.hideKeyboard(activity);
                UserAgentViewModel viewModel = settingsUserAgentFragment.getViewModel();
                // The coroutine is tied to the view model and not to the fragment, so it keeps
                // running while the view model lives.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyUserAgent(viewModel, null));
                break;
            default:
                SettingsIpAddressFragment settingsIpAddressFragment = (SettingsIpAddressFragment) this.target;
                Intrinsics.checkNotNullParameter(settingsIpAddressFragment, "this$0");
                FragmentActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "$activity");
                Logger.log("SettingsIpAddressFragment", "apply button clicked");
                MainWindow.hideKeyboard(activity2);
                IpAddressViewModel ipViewModel = settingsIpAddressFragment.getIpViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(ipViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyIpAddress(ipViewModel, null));
                break;
        }
    }
}

/*
 * Runs a fragment-specific callback when an enter animation ends. The type chosen at construction
 * decides which settings fragment the stored LifecycleFragment is cast to and which of its methods
 * is called. After that call the listener removes itself from the animation. Start and repeat
 * events only null-check the animation. Each branch casts without checking, so the type must agree
 * with the fragment's real class.
 */
package app.settings.ui;

import android.view.animation.Animation;

import app.fragment.LifecycleFragment;

import com.prisaren.tether.fragments.settings.pages.advanced.stayawake.SettingsStayAwakeFragment;
import com.prisaren.tether.fragments.settings.pages.advanced.useragent.SettingsUserAgentFragment;
import com.prisaren.tether.fragments.settings.pages.basic.autoconnect.SettingsAutoConnectFragment;
import com.prisaren.tether.fragments.settings.pages.basic.ipaddress.SettingsIpAddressFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentAnimationListener
        implements Animation.AnimationListener {
    /**
     * 0 selects the stay-awake page, 1 the user-agent page, 2 the auto-connect page, and any other
     * value the IP address page.
     */
    public final int type;
    public final LifecycleFragment fragment;

    public FragmentAnimationListener(LifecycleFragment lifecycleFragment, int type) {
        this.type = type;
        this.fragment = lifecycleFragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // default is written first but Java dispatches by label, so it still only catches values
        // other than 0, 1 and 2.
        switch (this.type) {
            default: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                // Throws ClassCastException if the fragment is not the IP address page.
                SettingsIpAddressFragment settingsIpAddressFragment = (SettingsIpAddressFragment)this.fragment;
                settingsIpAddressFragment.setupInputLayout();
                // Detaching means a later run of the same Animation object does not call back into
                // the fragment again.
                animation.setAnimationListener(null);
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                SettingsAutoConnectFragment settingsAutoConnectFragment = (SettingsAutoConnectFragment)this.fragment;
                settingsAutoConnectFragment.onEnterAnimationEnd();
                animation.setAnimationListener(null);
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                SettingsUserAgentFragment settingsUserAgentFragment = (SettingsUserAgentFragment)this.fragment;
                settingsUserAgentFragment.onEnterAnimationEnd();
                animation.setAnimationListener(null);
                break;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                SettingsStayAwakeFragment settingsStayAwakeFragment = (SettingsStayAwakeFragment)this.fragment;
                settingsStayAwakeFragment.onEnterAnimationEnd();
                // As the last label, this case needs no break.
                animation.setAnimationListener(null);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Repeat events need no work; every branch only enforces the non-null parameter contract.
        switch (this.type) {
            default: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Start events likewise do nothing beyond the null check.
        switch (this.type) {
            default: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(animation, "animation");
                break;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }
        }
    }
}

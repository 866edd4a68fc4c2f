package pages;

import androidx.fragment.app.Fragment;

import com.prisaren.tether.fragments.settings.pages.basic.SettingsBasicFragment;

import kotlin.jvm.functions.Function0;

/** The settings screen's first tab: the general page (auto-connect, IPv4 and IPv6 address). */
public final class GeneralPage implements Function0<Fragment> {
    public static final GeneralPage INSTANCE = new GeneralPage();

    private GeneralPage() {
    }

    @Override
    public Fragment invoke() {
        return new SettingsBasicFragment();
    }
}

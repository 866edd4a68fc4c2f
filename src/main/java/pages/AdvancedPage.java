package pages;

import androidx.fragment.app.Fragment;

import app.settings.advanced.SettingsAdvancedFragment;

import kotlin.jvm.functions.Function0;

/** The settings screen's second tab: the advanced page (user agent, stay awake). */
public final class AdvancedPage implements Function0<Fragment> {
    public static final AdvancedPage INSTANCE = new AdvancedPage();

    private AdvancedPage() {
    }

    @Override
    public Fragment invoke() {
        return new SettingsAdvancedFragment();
    }
}

package app.settings3;

import android.app.Application;

import androidx.databinding.g_2;
import androidx.databinding.h_2;
import androidx.lifecycle.ViewModel;

import checks.Checks;
import app.service.AppServiceManager;
import app.settings.AppSettings;
import app.settings.SettingsRepository;
import strings.Strings;

public final class UserAgentViewModel extends ViewModel {
    public final h_2 userAgent;
    public final g_2 applyEnabled;
    public final g_2 customSwitch;
    public final h_2 errorText;
    public final Application app;
    public final AppServiceManager serviceManager;
    public final SettingsRepository settingsRepository;
    public final String defaultUserAgent;
    public final AppSettings savedSettings;

    public UserAgentViewModel(Application app, AppServiceManager serviceMgr, SettingsRepository settingsRepository, String defaultUserAgent) {
        Checks.checkNotNullParameter("app", app);
        Checks.checkNotNullParameter("serviceMgr", serviceMgr);
        Checks.checkNotNullParameter("settingsRepository", settingsRepository);
        Checks.checkNotNullParameter("defaultUserAgent", defaultUserAgent);
        this.app = app;
        this.serviceManager = serviceMgr;
        this.settingsRepository = settingsRepository;
        this.defaultUserAgent = defaultUserAgent;
        // Settings are read once, here. savedSettings stays the baseline for enabling apply, and a
        // null userAgent in it means no custom value is saved, so customSwitch starts false.
        this.savedSettings = settingsRepository.getSettings();
        this.userAgent = new h_2(this.savedSettings.userAgent);
        // Apply stays disabled until an edit differs from the saved value.
        this.applyEnabled = new g_2(false);
        this.customSwitch = new g_2(this.savedSettings.userAgent != null);
        this.errorText = new h_2("");
    }

    public final void updateUserAgent(String userAgent) {
        // Ignored while customSwitch.f is false.
        if (this.customSwitch.f) {
            if (userAgent == null) {
                userAgent = this.defaultUserAgent;
            }
            this.userAgent.c(userAgent);
            // Compares trimmed text, so "abc " against a saved "abc" leaves apply disabled, though
            // the untrimmed text is still stored.
            if (!Checks.areEqual(Strings.trim(userAgent).toString(), this.savedSettings.userAgent)) {
                this.applyEnabled.c(true);
            } else {
                this.applyEnabled.c(false);
            }
        }
    }
}

/*
 * Holds the observable state of the user agent settings page, seeded from the repository's
 * settings when it is built. The text field starts with the saved user agent, and the switch
 * starts on only when a saved value exists. Apply starts disabled. updateUserAgent keeps
 * applyEnabled tied to whether the trimmed entry differs from the saved value.
 */
package app.settings.advanced;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import app.service.AppServiceManager;
import app.settings.AppSettings;
import app.settings.SettingsRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
public final class UserAgentViewModel extends ViewModel {
    public final ObservableField userAgent;
    public final ObservableBoolean applyEnabled;
    public final ObservableBoolean customSwitch;
    public final ObservableField errorText;
    public final Application app;
    public final AppServiceManager serviceManager;
    public final SettingsRepository settingsRepository;
    public final String defaultUserAgent;
    /**
     * Read once in the constructor and used as the baseline every time the entry is compared.
     */
    public final AppSettings savedSettings;

    public UserAgentViewModel(Application app, AppServiceManager serviceMgr, SettingsRepository settingsRepository, String defaultUserAgent) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(serviceMgr, "serviceMgr");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        Intrinsics.checkNotNullParameter(defaultUserAgent, "defaultUserAgent");
        this.app = app;
        this.serviceManager = serviceMgr;
        this.settingsRepository = settingsRepository;
        this.defaultUserAgent = defaultUserAgent;
        this.savedSettings = settingsRepository.getSettings();
        this.userAgent = new ObservableField(this.savedSettings.userAgent);
        this.applyEnabled = new ObservableBoolean(false);
        this.customSwitch = new ObservableBoolean(this.savedSettings.userAgent != null);
        this.errorText = new ObservableField("");
    }

    /**
     * Does nothing while customSwitch is off. A null argument becomes defaultUserAgent. The field
     * stores the text untrimmed, but only the trimmed text is compared: with saved "abc", " abc "
     * leaves apply disabled, and with nothing saved, any text enables it.
     */
    public final void updateUserAgent(String userAgent) {
        if (this.customSwitch.get()) {
            if (userAgent == null) {
                userAgent = this.defaultUserAgent;
            }
            this.userAgent.set(userAgent);
            if (!Intrinsics.areEqual(StringsKt.trim(userAgent).toString(), this.savedSettings.userAgent)) {
                this.applyEnabled.set(true);
            } else {
                this.applyEnabled.set(false);
            }
        }
    }
}

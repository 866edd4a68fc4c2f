/*
 * Hands the auto-connect page a SettingsViewModelFactory built on the application and settings
 * repository, with the constant 2 as its third argument; each call builds a new factory.
 */
package autoconnect;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import app.settings.SettingsRepository;
import app.settings.ui.SettingsViewModelFactory;

/** The auto-connect page's module: its view-model factory builds AutoConnectViewModel. */
public final class AutoConnectFactory {
    public ViewModelProvider.Factory create(Application application, SettingsRepository settingsRepository) {
        return new SettingsViewModelFactory(application, settingsRepository, 2);
    }
}

/*
 * Hands the stay-awake page a SettingsViewModelFactory built on the application and settings
 * repository, with the constant 0 as its third argument; each call builds a new factory.
 */
package awake;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import app.settings.SettingsRepository;
import app.settings.ui.SettingsViewModelFactory;

/** The stay-awake page's module: its view-model factory builds DelayOptionsViewModel. */
public final class DelayOptionsFactory {
    public ViewModelProvider.Factory create(Application application, SettingsRepository settingsRepository) {
        return new SettingsViewModelFactory(application, settingsRepository, 0);
    }
}

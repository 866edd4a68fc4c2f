package app.viewmodel.page;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import app.settings.SettingsRepository;
import app.settings.ui.SettingsViewModelFactory;

/** The general settings page's module: its view-model factory builds SettingsViewModel. */
public final class SettingsBasicModule {
    public ViewModelProvider.Factory provideFactory(Application application, SettingsRepository settingsRepository) {
        return new SettingsViewModelFactory(application, settingsRepository, 1);
    }
}

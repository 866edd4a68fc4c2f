package app.settings.advanced;

import android.app.Application;

import androidx.activity.h_2;
import androidx.lifecycle.w0_2;
import androidx.lifecycle.z0_2;

import app.settings.SettingsRepository;

import common.BindingAdapters;

import extras.ModelExtras;

/**
 * Builds SettingsAdvancedViewModel from the application, repository and default user agent given
 * at construction.
 */
public final class SettingsAdvancedViewModelFactory
        implements z0_2 {

    public final Application application;
    public final SettingsRepository settingsRepository;
    public final String defaultUserAgent;

    public SettingsAdvancedViewModelFactory(Application application,
                                            SettingsRepository settingsRepository,
                                            String str) {
        this.application = application;
        this.settingsRepository = settingsRepository;
        this.defaultUserAgent = str;
    }

    @Override
    public final w0_2 a(Class cls) {
        BindingAdapters.checkNotNullParameter("modelClass", cls);
        return new SettingsAdvancedViewModel(this.application, this.settingsRepository, this.defaultUserAgent);
    }

    @Override
    public final w0_2 b(Class cls,
                        ModelExtras extras) {
        // The extras variant delegates to h_2.a with this factory.
        return h_2.a(this, cls, extras);
    }
}

/*
 * Builds SettingsAdvancedViewModel instances from the application, settings repository and default
 * user agent it was given. All three are passed unchanged to each new view model.
 */
package app.settings.advanced;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.settings.SettingsRepository;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsAdvancedViewModelFactory
        implements ViewModelProvider.Factory {

    public final Application application;
    public final SettingsRepository settingsRepository;
    public final String defaultUserAgent;

    public SettingsAdvancedViewModelFactory(Application application,
                                            SettingsRepository settingsRepository,
                                            String defaultUserAgent) {
        this.application = application;
        this.settingsRepository = settingsRepository;
        this.defaultUserAgent = defaultUserAgent;
    }

    @Override
    public final ViewModel create(Class cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        return new SettingsAdvancedViewModel(this.application, this.settingsRepository, this.defaultUserAgent);
    }

    @Override
    public final ViewModel create(Class cls,
                        CreationExtras extras) {
        // The extras variant delegates to the Factory default with this factory.
        return ViewModelProvider.Factory.super.create(cls, extras);
    }
}

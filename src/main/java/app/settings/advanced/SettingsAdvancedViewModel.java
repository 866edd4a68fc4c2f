/*
 * Exposes two LiveData descriptions for the advanced settings screen, each derived from the
 * repository's single settings stream. Transformations.map applies a DescriptionFunction to every
 * settings value while the result is observed. The user agent and stay awake texts therefore
 * update whenever the settings change.
 */
package app.settings.advanced;

import android.app.Application;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.LiveData;


import app.settings.SettingsRepository;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsAdvancedViewModel
        extends ViewModel {

    public final Application application;
    public final String defaultUserAgent;
    public final LiveData userAgentDesc;
    public final LiveData stayAwakeDesc;

    public SettingsAdvancedViewModel(Application application,
                                     SettingsRepository settingsRepository,
                                     String defaultUserAgent) {
        super();
        Intrinsics.checkNotNullParameter(application, "app");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        // All three arguments are checked before any field is set, so a null argument fails
        // construction.
        Intrinsics.checkNotNullParameter(defaultUserAgent, "defaultUserAgent");
        this.application = application;
        this.defaultUserAgent = defaultUserAgent;
        LiveData observeSettings = settingsRepository.observeSettings();
        this.userAgentDesc = Transformations.map(observeSettings, new DescriptionFunction(1, this));
        this.stayAwakeDesc = Transformations.map(observeSettings, new DescriptionFunction(0, this));
    }
}

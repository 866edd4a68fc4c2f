/*
 * Supplies the general settings page's view-model factory, built from the application and the
 * settings repository; BasicSettingsComponent calls provideFactory through its provider.
 */
package com.prisaren.tether.fragments.settings.pages.basic;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import app.settings.SettingsRepository;
import app.settings.ui.SettingsViewModelFactory;

/** The general settings page's module: its view-model factory builds SettingsBasicViewModel. */
public final class SettingsBasicModule {
    public ViewModelProvider.Factory provideFactory(Application application, SettingsRepository settingsRepository) {
        return new SettingsViewModelFactory(application, settingsRepository, 1);
    }
}

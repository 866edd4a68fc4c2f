/*
 * Supplies the settings and home view models to the lifecycle provider. A single factory class
 * serves several screens: the type fixed at construction picks the model. The stored application
 * and argument go straight into that model's constructor. The requested class is only null-checked
 * and never compared, so the model that comes back depends on type alone.
 */
package app.settings.ui;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.prisaren.tether.fragments.home.HomeViewModel;
import app.service.AppServiceManager;
import app.settings.SettingsRepository;
import com.prisaren.tether.fragments.settings.pages.basic.SettingsBasicViewModel;

import autoconnect.AutoConnectViewModel;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a view model chosen by type. 0 gives DelayOptionsViewModel, 1 gives SettingsBasicViewModel, 2
 * gives AutoConnectViewModel, and any other value gives HomeViewModel. The argument must be a
 * SettingsRepository for types 0 to 2 and an AppServiceManager otherwise, or the cast fails.
 */
public final class SettingsViewModelFactory
        implements ViewModelProvider.Factory {
    public final int type;
    public final Application application;
    /**
     * Declared as Object so that one factory can carry either dependency; create casts it to what
     * the chosen model needs.
     */
    public final Object argument;

    public SettingsViewModelFactory(Application application, Object argument, int type) {
        this.type = type;
        this.application = application;
        this.argument = argument;
    }

    @Override
    public final ViewModel create(Class clazz) {
        // A caller asking for some other class still receives the model chosen by type.
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(clazz, "modelClass");
                ViewModel viewModel = new DelayOptionsViewModel(this.application, (SettingsRepository)this.argument);
                return viewModel;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(clazz, "modelClass");
                ViewModel viewModel = new SettingsBasicViewModel(this.application, (SettingsRepository)this.argument);
                return viewModel;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(clazz, "modelClass");
                ViewModel viewModel = new AutoConnectViewModel(this.application, (SettingsRepository)this.argument);
                return viewModel;
            }
        }
        // Reached for any type outside 0 to 2; a non-AppServiceManager argument fails the cast
        // here.
        Intrinsics.checkNotNullParameter(clazz, "modelClass");
        ViewModel viewModel = new HomeViewModel(this.application, (AppServiceManager)this.argument);
        return viewModel;
    }

    @Override
    public final ViewModel create(Class clazz, CreationExtras extras) {
        // Every branch uses the interface default, which in the lifecycle library delegates to the
        // single-argument create, so the extras are ignored.
        switch (this.type) {
            case 0: {
                return ViewModelProvider.Factory.super.create(clazz, extras);
            }
            case 1: {
                return ViewModelProvider.Factory.super.create(clazz, extras);
            }
            case 2: {
                return ViewModelProvider.Factory.super.create(clazz, extras);
            }
            default: {
                return ViewModelProvider.Factory.super.create(clazz, extras);
            }
        }
    }
}

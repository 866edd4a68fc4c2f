package app.settings.ui;

import android.app.Application;

import androidx.activity.h_2;
import androidx.lifecycle.w0_2;
import androidx.lifecycle.z0_2;

import app.billing.BillingViewModel;
import app.service.AppServiceManager;
import app.settings.SettingsRepository;
import app.viewmodel.page.SettingsViewModel;

import common.BindingAdapters;

import autoconnect.AutoConnectViewModel;

import extras.ModelExtras;

/**
 * Builds a view model chosen by type. 0 gives DelayOptionsViewModel, 1 gives SettingsViewModel, 2
 * gives AutoConnectViewModel, and any other value gives BillingViewModel. The argument must be a
 * SettingsRepository for types 0 to 2 and an AppServiceManager otherwise, or the cast fails.
 */
public final class SettingsViewModelFactory
        implements z0_2 {
    public final int type;
    public final Application application;
    public final Object argument;

    public SettingsViewModelFactory(Application application, Object argument, int type) {
        this.type = type;
        this.application = application;
        this.argument = argument;
    }

    @Override
    public final w0_2 a(Class clazz) {
        switch (this.type) {
            case 0: {
                BindingAdapters.checkNotNullParameter("modelClass", clazz);
                w0_2 viewModel = new DelayOptionsViewModel(this.application, (SettingsRepository)this.argument);
                return viewModel;
            }
            case 1: {
                BindingAdapters.checkNotNullParameter("modelClass", clazz);
                w0_2 viewModel = new SettingsViewModel(this.application, (SettingsRepository)this.argument);
                return viewModel;
            }
            case 2: {
                BindingAdapters.checkNotNullParameter("modelClass", clazz);
                w0_2 viewModel = new AutoConnectViewModel(this.application, (SettingsRepository)this.argument);
                return viewModel;
            }
        }
        BindingAdapters.checkNotNullParameter("modelClass", clazz);
        w0_2 viewModel = new BillingViewModel(this.application, (AppServiceManager)this.argument);
        return viewModel;
    }

    @Override
    public final w0_2 b(Class clazz, ModelExtras extras) {
        // Every branch makes the identical call with this factory, so the type does not change
        // this path.
        switch (this.type) {
            case 0: {
                return h_2.a(this, clazz, extras);
            }
            case 1: {
                return h_2.a(this, clazz, extras);
            }
            case 2: {
                return h_2.a(this, clazz, extras);
            }
            default: {
                return h_2.a(this, clazz, extras);
            }
        }
    }
}

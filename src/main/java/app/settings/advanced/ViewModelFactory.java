/*
 * One ViewModelProvider factory serving two pages, with variant fixed by the constructor used. The
 * default-user-agent constructor sets variant 0 and builds UserAgentViewModel. The IpVersionHolder
 * constructor sets variant 1 and builds IpAddressViewModel. modelClass is only null-checked, never
 * compared, so the factory returns its fixed model whatever class is requested. The extras
 * overload defers to the interface default, which calls the one-argument create.
 */
package app.settings.advanced;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;
import app.ipaddress.IpAddressViewModel;
import app.ipaddress.IpVersionHolder;
import app.service.AppServiceManager;
import app.settings.SettingsRepository;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Either constructor sets this to 0 or 1, and create treats any nonzero value like 1.
     */
    public final int variant;
    public final Application application;
    public final AppServiceManager serviceManager;
    public final SettingsRepository settingsRepository;
    /**
     * Typed Object because its content depends on variant. A wrong type would only surface as a
     * ClassCastException in create.
     */
    public final Object extra;

    public ViewModelFactory(Application application, AppServiceManager appServiceManager, SettingsRepository settingsRepository, String defaultUserAgent) {
        this.variant = 0;
        this.application = application;
        this.serviceManager = appServiceManager;
        this.settingsRepository = settingsRepository;
        // For variant 0, extra holds the default user agent string, which create casts back to String.
        this.extra = defaultUserAgent;
    }

    public ViewModelFactory(Application application, SettingsRepository settingsRepository, IpVersionHolder extra, AppServiceManager serviceManager) {
        this.variant = 1;
        this.application = application;
        // For variant 1, extra holds an IpVersionHolder, and its ipVersion is read only when create
        // builds the model.
        this.extra = extra;
        this.serviceManager = serviceManager;
        this.settingsRepository = settingsRepository;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new UserAgentViewModel(application, serviceManager, settingsRepository, (String) extra);
            default:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new IpAddressViewModel(application, ((IpVersionHolder) extra).ipVersion, serviceManager, settingsRepository);
        }
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        // Both branches are identical, so variant has no effect on this overload.
        switch (variant) {
            case 0:
                return ViewModelProvider.Factory.super.create(modelClass, extras);
            default:
                return ViewModelProvider.Factory.super.create(modelClass, extras);
        }
    }
}

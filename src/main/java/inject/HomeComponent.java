package inject;

import android.app.Application;

import app.settings.ui.SettingsViewModelFactory;
import app.startup.ComponentWrapper;

import logging.Logger;

import dagger.internal.InstanceFactory;

/**
 * The home screen's component: its view model factory builds the home view model
 * (com.prisaren.tether.fragments.home.HomeViewModel, SettingsViewModelFactory's default type) from the application and
 * the app service manager of the activity's component.
 */
public final class HomeComponent {
    public final Logger logger;
    public final ComponentWrapper component;
    public final Object factoryProvider;

    public HomeComponent(Logger logger, ComponentWrapper component, int kind) {
        this.logger = logger;
        this.component = component;
        Application application = (Application) new ComponentProvider(component, 1).get();
        Object serviceManager = new ComponentProvider(component, 0).get();
        this.factoryProvider = InstanceFactory.create(new SettingsViewModelFactory(application, serviceManager, 3));
    }
}

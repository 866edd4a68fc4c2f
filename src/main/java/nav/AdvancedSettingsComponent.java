package nav;

import app.settings.advanced.SettingsAdvancedViewModelFactory;
import app.startup.ComponentWrapper;

import dagger.internal.InstanceFactory;

import logging.Logger;

/**
 * The advanced settings page's component: provides its view-model factory, with the browser's user
 * agent (the activity's binding) as the default.
 */
public final class AdvancedSettingsComponent {
    public final Logger logger;
    public final ComponentWrapper component;
    public final Object viewModelFactoryProvider;

    public AdvancedSettingsComponent(Logger logger, ComponentWrapper component) {
        this.logger = logger;
        this.component = component;
        this.viewModelFactoryProvider = InstanceFactory.create(new SettingsAdvancedViewModelFactory(
                component.getApplication(), component.getSettingsRepository(), (String) component.userAgentProvider.get()));
    }
}

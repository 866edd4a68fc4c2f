package nav;

import app.settings.advanced.SettingsAdvancedViewModelFactory;
import app.startup.ComponentWrapper;

import inject.InstanceProvider;

import logging.Logger;

/**
 * The advanced settings page's component: provides its view-model factory, with the browser's user
 * agent (the activity's binding) as the default.
 */
public final class FragmentComponent {
    public final Logger logger;
    public final ComponentWrapper component;
    public final Object viewModelFactoryProvider;

    public FragmentComponent(Logger logger, ComponentWrapper component) {
        this.logger = logger;
        this.component = component;
        this.viewModelFactoryProvider = new InstanceProvider(new SettingsAdvancedViewModelFactory(
                component.getApplication(), component.getNetwork(), (String) component.userAgentProvider.get()));
    }
}

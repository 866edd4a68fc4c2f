package injection;

import agent.UserAgentFactory;

import app.startup.ComponentWrapper;

/**
 * The user agent page's component: provides its view-model factory, with the browser's user agent
 * (the activity's binding) as the default.
 */
public final class UserAgentComponent {
    public final UserAgentFactory factory;
    public final ComponentWrapper component;
    public final javax.inject.Provider<Object> factoryProvider;

    public UserAgentComponent(UserAgentFactory factory, ComponentWrapper component) {
        this.factory = factory;
        this.component = component;
        this.factoryProvider = () -> factory.create(component.getApplication(), component.getAppServiceManager(),
                component.getSettingsRepository(), (String) component.userAgentProvider.get());
    }
}

/*
 * Wraps the auto-connect page's view-model factory in a provider that calls factory.create with
 * the application and settings repository each time get is called.
 */
package di;

import app.startup.ComponentWrapper;

import autoconnect.AutoConnectFactory;

/** The auto-connect page's component: provides its view-model factory. */
public final class AutoConnectComponent {
    public final AutoConnectFactory factory;
    public final ComponentWrapper component;
    public final javax.inject.Provider<Object> factoryProvider;

    public AutoConnectComponent(AutoConnectFactory factory, ComponentWrapper component, int kind) {
        this.factory = factory;
        this.component = component;
        // The application and repository are read from component when get runs, not when this
        // object is built.
        this.factoryProvider = () -> factory.create(component.getApplication(), component.getSettingsRepository());
    }
}

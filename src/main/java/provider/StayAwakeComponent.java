/*
 * Gives the stay-awake page a provider that builds its view-model factory through the delay
 * options factory.
 */
package provider;

import app.startup.ComponentWrapper;

import awake.DelayOptionsFactory;

/** The stay-awake page's component: provides its view-model factory. */
public final class StayAwakeComponent {
    public final DelayOptionsFactory factory;
    public final ComponentWrapper component;
    public final javax.inject.Provider<Object> factoryProvider;

    public StayAwakeComponent(DelayOptionsFactory factory, ComponentWrapper component, int kind) {
        this.factory = factory;
        this.component = component;
        // Each get calls create again and reads the application and settings repository from the
        // component at that moment.
        this.factoryProvider = () -> factory.create(component.getApplication(), component.getSettingsRepository());
    }
}

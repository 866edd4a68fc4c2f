/*
 * Wraps SettingsBasicModule.provideFactory in a provider, so the general settings page's factory
 * is made from the application and settings repository on each get call.
 */
package di;

import app.startup.ComponentWrapper;
import com.prisaren.tether.fragments.settings.pages.basic.SettingsBasicModule;

/** The general settings page's component: provides its view-model factory. */
public final class BasicSettingsComponent {
    public final SettingsBasicModule module;
    public final ComponentWrapper component;
    public final javax.inject.Provider<Object> provider;

    public BasicSettingsComponent(SettingsBasicModule module, ComponentWrapper component, int kind) {
        this.module = module;
        this.component = component;
        // The application and repository are read from component when get runs, not at
        // construction.
        this.provider = () -> module.provideFactory(component.getApplication(), component.getSettingsRepository());
    }
}

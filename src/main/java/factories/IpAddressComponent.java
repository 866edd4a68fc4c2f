package factories;

import app.ipaddress.IpVersionHolder;
import app.settings.advanced.ViewModelFactory;
import app.startup.ComponentWrapper;

/**
 * The IP address page's component: provides the factory of its view model for the IP version the
 * page was opened for.
 */
public final class IpAddressComponent {
    public final IpVersionHolder ipVersionHolder;
    public final ComponentWrapper component;
    public final javax.inject.Provider<Object> factoryProvider;

    public IpAddressComponent(IpVersionHolder ipVersionHolder, ComponentWrapper component) {
        this.ipVersionHolder = ipVersionHolder;
        this.component = component;
        this.factoryProvider = () -> new ViewModelFactory(component.getApplication(), component.getSettingsRepository(),
                ipVersionHolder, component.getAppServiceManager());
    }
}

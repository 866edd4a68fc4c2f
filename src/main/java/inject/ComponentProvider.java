/*
 * Acts as a javax.inject Provider over a ComponentWrapper, where the fixed kind picks which of the
 * component's objects get() hands back. get() maps each kind to one of four accessors or to
 * component.provide(), and the accessors then call the component without regard to kind. Nothing
 * is cached here, so whether repeated calls give the same instance depends on the component.
 */
package inject;

import android.app.Application;

import app.service.AppServiceManager;
import app.settings.SettingsRepository;
import app.startup.ComponentWrapper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * In get(), kinds 0, 7 and 15 give the app service manager; 1, 3, 6, 9, 12, 14 and 17 the application;
 * 2, 5, 8, 11, 13 and 16 the settings repository; 4 and 10 the user agent string; any other kind, negative included,
 * component.provide().
 */
public final class ComponentProvider implements Provider<Object> {
    /**
     * Set once in the constructor; only get() uses it to choose, as several kinds share one
     * accessor.
     */
    public final int kind;
    /**
     * Every call is delegated to this object; a null component makes get() throw
     * NullPointerException.
     */
    public final ComponentWrapper component;

    public ComponentProvider(ComponentWrapper component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    /**
     * Every case calls the same method, so kind has no effect inside these accessors; only get()
     * decides.
     */
    public final Application getApplication() {
        int kind = this.kind;
        ComponentWrapper component = this.component;
        switch (kind) {
            case 1:
                return component.getApplication();
            case 3:
                return component.getApplication();
            case 6:
                return component.getApplication();
            case 9:
                return component.getApplication();
            case 12:
                return component.getApplication();
            case 14:
                return component.getApplication();
            default:
                return component.getApplication();
        }
    }

    /**
     * Kind 15 reaches this method through the default branch, with the same result.
     */
    public final AppServiceManager getAppServiceManager() {
        int kind = this.kind;
        ComponentWrapper component = this.component;
        switch (kind) {
            case 0:
                return component.getAppServiceManager();
            case 7:
                return component.getAppServiceManager();
            default:
                return component.getAppServiceManager();
        }
    }

    /**
     * Kind 16 lands in the default branch here, the same call as the listed kinds.
     */
    public final SettingsRepository getSettingsRepository() {
        int kind = this.kind;
        ComponentWrapper component = this.component;
        switch (kind) {
            case 2:
                return component.getSettingsRepository();
            case 5:
                return component.getSettingsRepository();
            case 8:
                return component.getSettingsRepository();
            case 11:
                return component.getSettingsRepository();
            case 13:
                return component.getSettingsRepository();
            default:
                return component.getSettingsRepository();
        }
    }

    /**
     * The userAgentProvider value goes through Preconditions.checkNotNullFromProvides on every
     * call, whatever the kind.
     */
    public final String getString() {
        int kind = this.kind;
        ComponentWrapper component = this.component;
        switch (kind) {
            case 4:
                {
                    // The provider is asked anew on each call, so this class keeps no copy of the
                    // string.
                    String value = (String) component.userAgentProvider.get();
                    // Throws NullPointerException when the provider yields null, so a caller never
                    // gets a null user agent from this method.
                    Preconditions.checkNotNullFromProvides(value);
                    return value;
                }
            // Kind 10 takes this branch; the result is the same as for kind 4.
            default:
                {
                    String value = (String) component.userAgentProvider.get();
                    Preconditions.checkNotNullFromProvides(value);
                    return value;
                }
        }
    }

    /**
     * Example: kind 10 leads to getString(), which returns the userAgentProvider value after the
     * null check; kind 18 leads to component.provide().
     */
    @Override
    public final Object get() {
        // A new kind needs an entry here only; the accessor switches need no change.
        switch (this.kind) {
            case 0:
                return getAppServiceManager();
            case 1:
                return getApplication();
            case 2:
                return getSettingsRepository();
            case 3:
                return getApplication();
            case 4:
                return getString();
            case 5:
                return getSettingsRepository();
            case 6:
                return getApplication();
            case 7:
                return getAppServiceManager();
            case 8:
                return getSettingsRepository();
            case 9:
                return getApplication();
            case 10:
                return getString();
            case 11:
                return getSettingsRepository();
            case 12:
                return getApplication();
            case 13:
                return getSettingsRepository();
            case 14:
                return getApplication();
            case 15:
                return getAppServiceManager();
            case 16:
                return getSettingsRepository();
            case 17:
                return getApplication();
            default:
                // Also taken for negative kinds; whatever provide() gives is returned with no null
                // check here.
                return this.component.provide();
        }
    }
}

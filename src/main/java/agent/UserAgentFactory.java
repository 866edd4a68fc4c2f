/*
 * Builds the ViewModelProvider.Factory for the user agent page by passing the application, service
 * manager, settings repository and default user agent to a ViewModelFactory.
 */
package agent;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import app.service.AppServiceManager;
import app.settings.SettingsRepository;
import app.settings.advanced.ViewModelFactory;

/** The user agent page's module: its view-model factory builds UserAgentViewModel. */
public final class UserAgentFactory {
    public ViewModelProvider.Factory create(Application application, AppServiceManager serviceManager,
                                            SettingsRepository settingsRepository, String defaultUserAgent) {
        // A new factory on every call.
        return new ViewModelFactory(application, serviceManager, settingsRepository, defaultUserAgent);
    }
}

package app.startup;

import android.app.Application;

import app.dao.MiscDao;
import app.service.AppServiceManager;
import app.settings.SettingsRepository;
import billing.BillingManager;
import dagger.internal.Preconditions;
import injection.AppComponent;
import lazyinit.ProviderHelper;
import javax.inject.Provider;
import com.android.volley.RequestQueue;
import switching.SwitchingProvider;

/**
 * Wrapper around {@link AppComponent} that adds {@link UserAgentProvider} to its
 * properties.
 */
public final class ComponentWrapper implements AppComponent {
  /**
   * Every getter forwards to this delegate and fails fast on a null result instead of returning
   * it.
   */
  public final AppComponent delegate;
  public Provider userAgentProvider;

  public ComponentWrapper(ActivityHolder activityHolder, AppComponent delegate) {
    this.delegate = delegate;
    // The user agent provider is held only through this wrapped provider, not as a field.
    this.userAgentProvider = ProviderHelper.wrap(
        new SwitchingProvider(18, activityHolder));
  }

  @Override
  public final BillingManager getStore() {
    // This same pattern repeats in every getter below: forward the call, then reject null here
    // rather than when the caller uses the value.
    BillingManager store = delegate.getStore();
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }

  @Override
  public final RequestQueue getDisplayRecords() {
    RequestQueue queue = delegate.getDisplayRecords();
    Preconditions.checkNotNullFromProvides(queue);
    return queue;
  }

  @Override
  public final SettingsRepository getNetwork() {
    SettingsRepository repo = delegate.getNetwork();
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }

  @Override
  public final AppServiceManager getTemplates() {
    AppServiceManager manager = delegate.getTemplates();
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }

  @Override
  public final Application getApplication() {
    Application app = delegate.getApplication();
    Preconditions.checkNotNullFromProvides(app);
    return app;
  }

  @Override
  public final MiscDao getDatabase() {
    MiscDao dao = delegate.getDatabase();
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}

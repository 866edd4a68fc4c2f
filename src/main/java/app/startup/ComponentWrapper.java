/*
 * Forwards every AppComponent getter to a delegate component. It also carries a memoised provider
 * built from an ActivityHolder, so that provider's value is tied to the main activity. Each getter
 * checks the delegate's result for null before returning it.
 */
package app.startup;

import android.app.Application;

import app.dao.MiscDao;
import app.service.AppServiceManager;
import app.settings.SettingsRepository;
import billing.BillingManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import injection.AppComponent;
import javax.inject.Provider;
import com.android.volley.RequestQueue;
import switching.SwitchingProvider;

/**
 * Wrapper around {@link AppComponent} that adds a provider of the browser's user agent string
 * ({@code userAgentProvider}) to its properties.
 */
public final class ComponentWrapper implements AppComponent {
  public final AppComponent delegate;
  /**
   * Not final, unlike the delegate, so it can be reassigned after construction. DoubleCheck makes
   * the first get() build the value, and every later get() returns that same value.
   */
  public Provider userAgentProvider;

  public ComponentWrapper(ActivityHolder activityHolder, AppComponent delegate) {
    this.delegate = delegate;
    // The UserAgentProvider object is not kept; only the memoised string provider is.
    this.userAgentProvider = DoubleCheck.provider(
        new SwitchingProvider(18, activityHolder));
  }

  @Override
  public final BillingManager getBillingManager() {
    // Every getter here follows the same pattern. It asks the delegate, and Dagger's
    // checkNotNullFromProvides throws a NullPointerException if the delegate returned null, so
    // callers never receive null.
    BillingManager store = delegate.getBillingManager();
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }

  @Override
  public final RequestQueue getRequestQueue() {
    RequestQueue queue = delegate.getRequestQueue();
    Preconditions.checkNotNullFromProvides(queue);
    return queue;
  }

  @Override
  public final SettingsRepository getSettingsRepository() {
    SettingsRepository repo = delegate.getSettingsRepository();
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }

  @Override
  public final AppServiceManager getAppServiceManager() {
    AppServiceManager manager = delegate.getAppServiceManager();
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
  public final MiscDao getMiscDao() {
    MiscDao dao = delegate.getMiscDao();
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}

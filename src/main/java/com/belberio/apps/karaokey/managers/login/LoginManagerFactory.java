/*
 * Builds a LoginManager2 for dependency injection by handing the values of four providers to
 * SessionModule.provideLoginManager, which creates a new LoginManagerImpl on each call. The
 * constructor only stores the module and the providers, and nothing is resolved until get(). So
 * each get() yields a separate manager built from whatever the providers return at that moment. A
 * null result from the module is rejected with an exception instead of being returned. create() is
 * a static entry point that wraps the constructor and returns the object typed as the Factory
 * interface.
 */
package com.belberio.apps.karaokey.managers.login;

import android.app.Application;

import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.network.SessionApiService;

public final class LoginManagerFactory implements dagger.internal.Factory<LoginManager2> {
  private final SessionModule module;
  private final javax.inject.Provider<SessionApiService> sessionApiServiceProvider;
  private final javax.inject.Provider<Application> applicationProvider;
  private final javax.inject.Provider<AdvertisingIdProvider> advertisingIdProvider;
  private final javax.inject.Provider<UserManager> userManagerProvider;

  public LoginManagerFactory(SessionModule module,
      javax.inject.Provider<SessionApiService> sessionApiServiceProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<AdvertisingIdProvider> advertisingIdProvider,
      javax.inject.Provider<UserManager> userManagerProvider) {
    // These asserts are checked only when assertions are enabled. Without them, a null argument
    // surfaces only when get() runs.
    assert module != null;
    this.module = module;
    assert sessionApiServiceProvider != null;
    this.sessionApiServiceProvider = sessionApiServiceProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert advertisingIdProvider != null;
    this.advertisingIdProvider = advertisingIdProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public LoginManager2 get() {
    // Every call asks each provider again through get(), in constructor-argument order, and passes
    // the results in that order.
    LoginManager2 provided = module.provideLoginManager(
        sessionApiServiceProvider.get(), applicationProvider.get(), advertisingIdProvider.get(), userManagerProvider.get());
    // This keeps the non-null promise of the provided type: a module that returns null fails here,
    // during injection, and not later where the manager is first used.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to calling the constructor, with the result typed as the Factory interface.
   */
  public static dagger.internal.Factory<LoginManager2> create(SessionModule module,
      javax.inject.Provider<SessionApiService> sessionApiServiceProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<AdvertisingIdProvider> advertisingIdProvider,
      javax.inject.Provider<UserManager> userManagerProvider) {
    return new LoginManagerFactory(
        module, sessionApiServiceProvider, applicationProvider, advertisingIdProvider, userManagerProvider);
  }
}

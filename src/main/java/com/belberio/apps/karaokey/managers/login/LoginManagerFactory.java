package com.belberio.apps.karaokey.managers.login;

import android.app.Application;

import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.network.SessionApiService;

/**
 * Builds a LoginManager2 through SessionModule.provideLoginManager, from four dependency
 * providers.
 */
public final class LoginManagerFactory implements b.a.a_2<LoginManager2> {
  private final SessionModule module;
  private final d.a.a_2<SessionApiService> apiServiceProvider;
  private final d.a.a_2<Application> applicationProvider;
  private final d.a.a_2<AdvertisingIdProvider> settingsProvider;
  private final d.a.a_2<UserManager> sessionStoreProvider;

  public LoginManagerFactory(SessionModule module,
      d.a.a_2<SessionApiService> apiServiceProvider,
      d.a.a_2<Application> applicationProvider,
      d.a.a_2<AdvertisingIdProvider> settingsProvider,
      d.a.a_2<UserManager> sessionStoreProvider) {
    // These asserts are checked only when assertions are enabled. Without them, a null argument
    // surfaces only when b() runs.
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public LoginManager2 b() {
    // Every call asks each provider again through b(), in constructor-argument order, and passes
    // the results in that order.
    LoginManager2 provided = module.provideLoginManager(
        apiServiceProvider.b(), applicationProvider.b(), settingsProvider.b(), sessionStoreProvider.b());
    // A null manager fails here with the same rule as the API factory.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<LoginManager2> create(SessionModule module,
      d.a.a_2<SessionApiService> apiServiceProvider,
      d.a.a_2<Application> applicationProvider,
      d.a.a_2<AdvertisingIdProvider> settingsProvider,
      d.a.a_2<UserManager> sessionStoreProvider) {
    return new LoginManagerFactory(
        module, apiServiceProvider, applicationProvider, settingsProvider, sessionStoreProvider);
  }
}

package com.belberio.apps.karaokey.v2.home.activity;

import android.app.Application;

import com.belberio.apps.karaokey.network.UserActivityApiService;

/**
 * Dagger factory for the API service. Each get() asks the module for a new instance.
 */
public final class ApiServiceFactory implements b.a.a_2 {
  private final ActivityModule module;

  private final d.a.a_2<Application> applicationProvider;

  public ApiServiceFactory(
      ActivityModule module, d.a.a_2<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public UserActivityApiService get() {
    UserActivityApiService provided = module.provideApiService(applicationProvider.b());
    // A null from the module fails here, instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.a_2<UserActivityApiService> create(
      ActivityModule module, d.a.a_2<Application> applicationProvider) {
    return new ApiServiceFactory(module, applicationProvider);
  }
}

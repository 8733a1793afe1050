/*
 * Dagger factory that hands out UserActivityApiService instances: each get() calls
 * ActivityModule.provideApiService with the Application taken from its provider.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.app.Application;

import com.belberio.apps.karaokey.network.UserActivityApiService;

public final class ApiServiceFactory implements dagger.internal.Factory<UserActivityApiService> {
  private final ActivityModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public ApiServiceFactory(
      ActivityModule module, javax.inject.Provider<Application> applicationProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument
    // surfaces later, in get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public UserActivityApiService get() {
    UserActivityApiService provided = module.provideApiService(applicationProvider.get());
    // A null from the module becomes a NullPointerException here, since this provider must not
    // return null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<UserActivityApiService> create(
      ActivityModule module, javax.inject.Provider<Application> applicationProvider) {
    return new ApiServiceFactory(module, applicationProvider);
  }
}

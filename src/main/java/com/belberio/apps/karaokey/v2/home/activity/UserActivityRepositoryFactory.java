/*
 * Dagger factory for the ActivitiesLoader binding: each get() takes the api service, Application
 * and KaraokeCatalog from their providers and passes them to ActivityModule.provideRepository.
 * That method constructs a UserActivityRepository, so every get() yields a new repository with
 * empty caches, cleared loading flags and no registered listeners.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.app.Application;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.network.UserActivityApiService;

public final class UserActivityRepositoryFactory implements dagger.internal.Factory<ActivitiesLoader> {
  private final ActivityModule module;

  private final javax.inject.Provider<UserActivityApiService> userActivityApiServiceProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider;

  public UserActivityRepositoryFactory(
      ActivityModule module,
      javax.inject.Provider<UserActivityApiService> userActivityApiServiceProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider) {
    // These asserts only check the arguments when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
    assert userActivityApiServiceProvider != null;
    this.userActivityApiServiceProvider = userActivityApiServiceProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
  }

  public ActivitiesLoader get() {
    ActivitiesLoader provided =
        module.provideRepository(
            userActivityApiServiceProvider.get(), applicationProvider.get(), karaokeCatalogProvider.get());
    // A null from the module is rejected with a NullPointerException rather than handed to the
    // caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<ActivitiesLoader> create(
      ActivityModule module,
      javax.inject.Provider<UserActivityApiService> userActivityApiServiceProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider) {
    return new UserActivityRepositoryFactory(
        module, userActivityApiServiceProvider, applicationProvider, karaokeCatalogProvider);
  }
}

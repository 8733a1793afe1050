/*
 * Dagger provider that builds a KaraokeCatalog on each get, passing the Application from its
 * provider into CatalogModule.provideKaraokeCatalog.
 */
package com.belberio.apps.karaokey.managers.catalog;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KaraokeCatalogFactory implements Factory<KaraokeCatalog> {
  private final CatalogModule module;

  private final Provider<Application> applicationProvider;

  public KaraokeCatalogFactory(CatalogModule module, Provider<Application> applicationProvider) {
    // These checks run only when the JVM enables assertions; otherwise null arguments pass
    // unchecked.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KaraokeCatalog get() {
    KaraokeCatalog provided = module.provideKaraokeCatalog(applicationProvider.get());
    // A null from the module turns into a NullPointerException here instead of reaching injection
    // sites.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<KaraokeCatalog> create(
      CatalogModule module, Provider<Application> applicationProvider) {
    return new KaraokeCatalogFactory(module, applicationProvider);
  }
}

/*
 * Dagger provider for LyricsManager. On each get it takes the Application and a KaraokeCatalog
 * from their providers and passes them to LyricsModule.provideLyricsManager.
 */
package com.belberio.apps.karaokey.managers.lyrics;

import android.app.Application;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LyricsManagerFactory implements Factory<LyricsManager> {
  private final LyricsModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<KaraokeCatalog> karaokeCatalogProvider;

  public LyricsManagerFactory(
      LyricsModule module,
      Provider<Application> applicationProvider,
      Provider<KaraokeCatalog> karaokeCatalogProvider) {
    // These checks run only when the JVM enables assertions.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
  }

  @Override
  public LyricsManager get() {
    // The catalog provider is called on every get; whether it hands back a shared catalog depends
    // on how that provider is bound.
    LyricsManager provided =
        module.provideLyricsManager(applicationProvider.get(), karaokeCatalogProvider.get());
    // A null from the module becomes a NullPointerException here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LyricsManager> create(
      LyricsModule module,
      Provider<Application> applicationProvider,
      Provider<KaraokeCatalog> karaokeCatalogProvider) {
    return new LyricsManagerFactory(module, applicationProvider, karaokeCatalogProvider);
  }
}

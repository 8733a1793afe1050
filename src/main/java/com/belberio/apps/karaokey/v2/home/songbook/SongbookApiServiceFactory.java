/*
 * Dagger factory that builds a SongbookApiService by asking SongbookModule for one, using the
 * Application taken from the provider. Each get() resolves the provider and calls the module
 * again, so nothing is cached here.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import android.app.Application;

import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SongbookApiServiceFactory implements Factory<SongbookApiService> {
  private final SongbookModule module;
  private final Provider<Application> applicationProvider;

  public SongbookApiServiceFactory(SongbookModule module, Provider<Application> applicationProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later in get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SongbookApiService get() {
    SongbookApiService provided = module.provideSongbookApiService(applicationProvider.get());
    // A null from the module becomes an immediate NullPointerException, so a null service is never
    // handed out.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SongbookApiService> create(SongbookModule module, Provider<Application> applicationProvider) {
    return new SongbookApiServiceFactory(module, applicationProvider);
  }
}

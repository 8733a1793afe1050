/*
 * Dagger factory that builds a SongbookManager through SongbookModule, taking the Application and
 * SongbookApiService from their providers. Each get() resolves both providers and calls the module
 * again, and the module constructs a new SongbookManagerImpl on each call. So every get() yields a
 * separate manager with its own listeners, flags and cached information.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import android.app.Application;

import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SongbookManagerFactory implements Factory<SongbookManager> {
  private final SongbookModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<SongbookApiService> songbookApiServiceProvider;

  public SongbookManagerFactory(SongbookModule module, Provider<Application> applicationProvider, Provider<SongbookApiService> songbookApiServiceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later in get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert songbookApiServiceProvider != null;
    this.songbookApiServiceProvider = songbookApiServiceProvider;
  }

  @Override
  public SongbookManager get() {
    SongbookManager provided = module.provideSongbookManager(applicationProvider.get(), songbookApiServiceProvider.get());
    // A null from the module becomes an immediate NullPointerException, so a null manager is never
    // handed out.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SongbookManager> create(SongbookModule module, Provider<Application> applicationProvider, Provider<SongbookApiService> songbookApiServiceProvider) {
    return new SongbookManagerFactory(module, applicationProvider, songbookApiServiceProvider);
  }
}

/*
 * Fills SongbookView's three package-visible dependencies from providers. injectMembers first runs
 * the FrameLayout base injector, then takes one object from each provider for the presenter,
 * catalog and cover controller fields. create is a static factory for the same constructor, and
 * SongbookView reaches this injection through its app component in init.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import android.widget.FrameLayout;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

public final class SongbookViewMembersInjector implements dagger.MembersInjector<SongbookView> {
  /**
   * Injects whatever the FrameLayout superclass needs before the SongbookView fields are set.
   */
  private final dagger.MembersInjector<FrameLayout> songbookViewBase;
  private final javax.inject.Provider<SongbookManager> songbookManagerProvider;
  private final javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider;
  private final javax.inject.Provider<CoverPlayerController> coverPlayerControllerProvider;

  public SongbookViewMembersInjector(
      dagger.MembersInjector<FrameLayout> songbookViewBase,
      javax.inject.Provider<SongbookManager> songbookManagerProvider,
      javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider,
      javax.inject.Provider<CoverPlayerController> coverPlayerControllerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert songbookViewBase != null;
    this.songbookViewBase = songbookViewBase;
    assert songbookManagerProvider != null;
    this.songbookManagerProvider = songbookManagerProvider;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
    assert coverPlayerControllerProvider != null;
    this.coverPlayerControllerProvider = coverPlayerControllerProvider;
  }

  @Override
  public void injectMembers(SongbookView instance) {
    // A null target throws straight away, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injection runs first, so superclass members exist before the subclass fields are
    // assigned.
    songbookViewBase.injectMembers(instance);
    // get() is called once per injection, so whether two views share an instance depends on the
    // providers' scoping.
    instance.presenter = songbookManagerProvider.get();
    instance.karaokeManager = karaokeCatalogProvider.get();
    instance.coverManager = coverPlayerControllerProvider.get();
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static dagger.MembersInjector<SongbookView> create(
      dagger.MembersInjector<FrameLayout> songbookViewBase,
      javax.inject.Provider<SongbookManager> songbookManagerProvider,
      javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider,
      javax.inject.Provider<CoverPlayerController> coverPlayerControllerProvider) {
    return new SongbookViewMembersInjector( songbookViewBase,
        songbookManagerProvider, karaokeCatalogProvider, coverPlayerControllerProvider);
  }
}

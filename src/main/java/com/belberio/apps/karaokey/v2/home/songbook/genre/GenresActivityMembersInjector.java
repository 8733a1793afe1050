/*
 * Fills GenresActivity's catalog, cover controller and presenter fields from providers.
 * injectMembers runs the ConfiguredActivity base injector first, then assigns one provider value
 * to each field. create is a static factory for the same constructor, and the activity reaches
 * this injection through applyConfig.
 */
package com.belberio.apps.karaokey.v2.home.songbook.genre;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookManager;

public final class GenresActivityMembersInjector implements dagger.MembersInjector<GenresActivity> {
  /**
   * Injects whatever ConfiguredActivity needs before the subclass fields are set.
   */
  private final dagger.MembersInjector<ConfiguredActivity> baseActivityInjector;
  private final javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider;
  private final javax.inject.Provider<CoverPlayerController> coverPlayerControllerProvider;
  private final javax.inject.Provider<SongbookManager> songbookManagerProvider;

  public GenresActivityMembersInjector(
      dagger.MembersInjector<ConfiguredActivity> baseActivityInjector,
      javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider,
      javax.inject.Provider<CoverPlayerController> coverPlayerControllerProvider,
      javax.inject.Provider<SongbookManager> songbookManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider fails
    // later, when get is called.
    assert baseActivityInjector != null;
    this.baseActivityInjector = baseActivityInjector;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
    assert coverPlayerControllerProvider != null;
    this.coverPlayerControllerProvider = coverPlayerControllerProvider;
    assert songbookManagerProvider != null;
    this.songbookManagerProvider = songbookManagerProvider;
  }

  @Override
  public void injectMembers(GenresActivity instance) {
    // A null target throws before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injection runs first, so superclass members are in place before the subclass fields
    // are assigned.
    baseActivityInjector.injectMembers(instance);
    // get() is called once per injection, so whether two activities share an instance depends on
    // the providers' scoping.
    instance.songManager = karaokeCatalogProvider.get();
    instance.coverManager = coverPlayerControllerProvider.get();
    instance.genresPresenter = songbookManagerProvider.get();
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static dagger.MembersInjector<GenresActivity> create(
      dagger.MembersInjector<ConfiguredActivity> baseActivityInjector,
      javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider,
      javax.inject.Provider<CoverPlayerController> coverPlayerControllerProvider,
      javax.inject.Provider<SongbookManager> songbookManagerProvider) {
    return new GenresActivityMembersInjector( baseActivityInjector,
        karaokeCatalogProvider, coverPlayerControllerProvider, songbookManagerProvider);
  }
}

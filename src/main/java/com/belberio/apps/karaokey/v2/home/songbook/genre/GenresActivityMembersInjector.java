package com.belberio.apps.karaokey.v2.home.songbook.genre;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookManager;

/**
 * Assigns GenresActivity's package-private songManager, coverManager and genresPresenter, so those
 * fields must stay visible within this package.
 */
public final class GenresActivityMembersInjector implements dagger.MembersInjector<GenresActivity> {
  private final dagger.MembersInjector<ConfiguredActivity> baseActivityInjector;
  private final javax.inject.Provider<KaraokeCatalog> repositoryProvider;
  private final javax.inject.Provider<CoverPlayerController> coverManagerProvider;
  private final javax.inject.Provider<SongbookManager> presenterProvider;

  public GenresActivityMembersInjector(
      dagger.MembersInjector<ConfiguredActivity> baseActivityInjector,
      javax.inject.Provider<KaraokeCatalog> repositoryProvider,
      javax.inject.Provider<CoverPlayerController> coverManagerProvider,
      javax.inject.Provider<SongbookManager> presenterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored
    // unchecked.
    assert baseActivityInjector != null;
    this.baseActivityInjector = baseActivityInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert coverManagerProvider != null;
    this.coverManagerProvider = coverManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GenresActivity instance) {
    // A null activity fails fast, and ConfiguredActivity members are injected before this class's
    // own fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivityInjector.injectMembers(instance);
    instance.songManager = repositoryProvider.get();
    instance.coverManager = coverManagerProvider.get();
    instance.genresPresenter = presenterProvider.get();
  }

  public static dagger.MembersInjector<GenresActivity> create(
      dagger.MembersInjector<ConfiguredActivity> baseActivityInjector,
      javax.inject.Provider<KaraokeCatalog> repositoryProvider,
      javax.inject.Provider<CoverPlayerController> coverManagerProvider,
      javax.inject.Provider<SongbookManager> presenterProvider) {
    return new GenresActivityMembersInjector( baseActivityInjector,
        repositoryProvider, coverManagerProvider, presenterProvider);
  }
}

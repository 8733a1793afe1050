package com.belberio.apps.karaokey.v2.home.songbook.genre;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookManager;

/**
 * Assigns GenresActivity's package-private songManager, coverManager and genresPresenter, so those
 * fields must stay visible within this package.
 */
public final class GenresActivityMembersInjector implements b.a_2<GenresActivity> {
  private final b.a_2<ConfiguredActivity> baseActivityInjector;
  private final d.a.a_2<KaraokeCatalog> repositoryProvider;
  private final d.a.a_2<CoverPlayerController> coverManagerProvider;
  private final d.a.a_2<SongbookManager> presenterProvider;

  public GenresActivityMembersInjector(
      b.a_2<ConfiguredActivity> baseActivityInjector,
      d.a.a_2<KaraokeCatalog> repositoryProvider,
      d.a.a_2<CoverPlayerController> coverManagerProvider,
      d.a.a_2<SongbookManager> presenterProvider) {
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
  public void a(GenresActivity instance) {
    // A null activity fails fast, and ConfiguredActivity members are injected before this class's
    // own fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivityInjector.a(instance);
    instance.songManager = repositoryProvider.b();
    instance.coverManager = coverManagerProvider.b();
    instance.genresPresenter = presenterProvider.b();
  }

  public static b.a_2<GenresActivity> create(
      b.a_2<ConfiguredActivity> baseActivityInjector,
      d.a.a_2<KaraokeCatalog> repositoryProvider,
      d.a.a_2<CoverPlayerController> coverManagerProvider,
      d.a.a_2<SongbookManager> presenterProvider) {
    return new GenresActivityMembersInjector( baseActivityInjector,
        repositoryProvider, coverManagerProvider, presenterProvider);
  }
}

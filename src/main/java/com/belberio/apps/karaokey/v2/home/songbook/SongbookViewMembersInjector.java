package com.belberio.apps.karaokey.v2.home.songbook;

import android.widget.FrameLayout;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

/**
 * Assigns SongbookView's package-private presenter, karaokeManager and coverManager, so those
 * fields must stay visible within this package.
 */
public final class SongbookViewMembersInjector implements dagger.MembersInjector<SongbookView> {
  private final dagger.MembersInjector<FrameLayout> songbookViewBase;
  private final javax.inject.Provider<SongbookManager> presenterProvider;
  private final javax.inject.Provider<KaraokeCatalog> karaokeManagerProvider;
  private final javax.inject.Provider<CoverPlayerController> coverManagerProvider;

  public SongbookViewMembersInjector(
      dagger.MembersInjector<FrameLayout> songbookViewBase,
      javax.inject.Provider<SongbookManager> presenterProvider,
      javax.inject.Provider<KaraokeCatalog> karaokeManagerProvider,
      javax.inject.Provider<CoverPlayerController> coverManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored
    // unchecked.
    assert songbookViewBase != null;
    this.songbookViewBase = songbookViewBase;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert karaokeManagerProvider != null;
    this.karaokeManagerProvider = karaokeManagerProvider;
    assert coverManagerProvider != null;
    this.coverManagerProvider = coverManagerProvider;
  }

  @Override
  public void injectMembers(SongbookView instance) {
    // A null view fails fast, and base-class members are injected before this class's own fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    songbookViewBase.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.karaokeManager = karaokeManagerProvider.get();
    instance.coverManager = coverManagerProvider.get();
  }

  public static dagger.MembersInjector<SongbookView> create(
      dagger.MembersInjector<FrameLayout> songbookViewBase,
      javax.inject.Provider<SongbookManager> presenterProvider,
      javax.inject.Provider<KaraokeCatalog> karaokeManagerProvider,
      javax.inject.Provider<CoverPlayerController> coverManagerProvider) {
    return new SongbookViewMembersInjector( songbookViewBase,
        presenterProvider, karaokeManagerProvider, coverManagerProvider);
  }
}

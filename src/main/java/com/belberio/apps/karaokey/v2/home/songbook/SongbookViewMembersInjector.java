package com.belberio.apps.karaokey.v2.home.songbook;

import android.widget.FrameLayout;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

/**
 * Assigns SongbookView's package-private presenter, karaokeManager and coverManager, so those
 * fields must stay visible within this package.
 */
public final class SongbookViewMembersInjector implements b.a_2<SongbookView> {
  private final b.a_2<FrameLayout> songbookViewBase;
  private final d.a.a_2<SongbookManager> presenterProvider;
  private final d.a.a_2<KaraokeCatalog> karaokeManagerProvider;
  private final d.a.a_2<CoverPlayerController> coverManagerProvider;

  public SongbookViewMembersInjector(
      b.a_2<FrameLayout> songbookViewBase,
      d.a.a_2<SongbookManager> presenterProvider,
      d.a.a_2<KaraokeCatalog> karaokeManagerProvider,
      d.a.a_2<CoverPlayerController> coverManagerProvider) {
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
  public void a(SongbookView instance) {
    // A null view fails fast, and base-class members are injected before this class's own fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    songbookViewBase.a(instance);
    instance.presenter = presenterProvider.b();
    instance.karaokeManager = karaokeManagerProvider.b();
    instance.coverManager = coverManagerProvider.b();
  }

  public static b.a_2<SongbookView> create(
      b.a_2<FrameLayout> songbookViewBase,
      d.a.a_2<SongbookManager> presenterProvider,
      d.a.a_2<KaraokeCatalog> karaokeManagerProvider,
      d.a.a_2<CoverPlayerController> coverManagerProvider) {
    return new SongbookViewMembersInjector( songbookViewBase,
        presenterProvider, karaokeManagerProvider, coverManagerProvider);
  }
}

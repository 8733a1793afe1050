package com.belberio.apps.karaokey.v2.home.songbook.unlocked;

import dagger.MembersInjector;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

import javax.inject.Provider;

/**
 * Fills the activity's package-private injected fields. The fields cannot be private, or these
 * assignments would not compile.
 */
public final class UnlockedTracksActivity_MembersInjector implements MembersInjector<UnlockedTracksActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;
  private final Provider<KaraokeCatalog> karaokeManagerProvider;
  private final Provider<CoverPlayerController> coverPlayerProvider;
  private final Provider<UserManager> unlockedManagerProvider;

  /**
   * Null arguments are caught only when assertions are enabled.
   */
  public UnlockedTracksActivity_MembersInjector(MembersInjector<BaseActivity> baseMembersInjector, Provider<KaraokeCatalog> karaokeManagerProvider, Provider<CoverPlayerController> coverPlayerProvider, Provider<UserManager> unlockedManagerProvider) {  
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert karaokeManagerProvider != null;
    this.karaokeManagerProvider = karaokeManagerProvider;
    assert coverPlayerProvider != null;
    this.coverPlayerProvider = coverPlayerProvider;
    assert unlockedManagerProvider != null;
    this.unlockedManagerProvider = unlockedManagerProvider;
  }

  @Override
  public void injectMembers(UnlockedTracksActivity instance) {  
    // A null instance fails before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseActivity's members are injected first. Then the catalog, the cover player and the user
    // manager are filled, each from a fresh get() call.
    baseMembersInjector.injectMembers(instance);
    instance.karaokeManager = karaokeManagerProvider.get();
    instance.coverPlayer = coverPlayerProvider.get();
    // unlockedManager must be set before onStart, which fetches the current user through it.
    instance.unlockedManager = unlockedManagerProvider.get();
  }

  public static MembersInjector<UnlockedTracksActivity> create(MembersInjector<BaseActivity> baseMembersInjector, Provider<KaraokeCatalog> karaokeManagerProvider, Provider<CoverPlayerController> coverPlayerProvider, Provider<UserManager> unlockedManagerProvider) {  
      return new UnlockedTracksActivity_MembersInjector(baseMembersInjector, karaokeManagerProvider, coverPlayerProvider, unlockedManagerProvider);
  }
}

/*
 * Assigns the injected fields of UnlockedTracksActivity for Dagger: base activity members first,
 * then the catalog, the cover player and the user manager from their providers. The activity calls
 * it through the app component's inject call at the start of setupContent, so all three fields are
 * set before setupContent goes on or onStart runs.
 */
package com.belberio.apps.karaokey.v2.home.songbook.unlocked;

import dagger.MembersInjector;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

import javax.inject.Provider;

public final class UnlockedTracksActivity_MembersInjector implements MembersInjector<UnlockedTracksActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;
  private final Provider<KaraokeCatalog> karaokeCatalogProvider;
  private final Provider<CoverPlayerController> coverPlayerControllerProvider;
  private final Provider<UserManager> userManagerProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null provider is stored as given
   * and fails later, at injection.
   */
  public UnlockedTracksActivity_MembersInjector(MembersInjector<BaseActivity> baseMembersInjector, Provider<KaraokeCatalog> karaokeCatalogProvider, Provider<CoverPlayerController> coverPlayerControllerProvider, Provider<UserManager> userManagerProvider) {  
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
    assert coverPlayerControllerProvider != null;
    this.coverPlayerControllerProvider = coverPlayerControllerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(UnlockedTracksActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected first, so the superclass fields are set before this class's own
    // fields.
    baseMembersInjector.injectMembers(instance);
    instance.karaokeManager = karaokeCatalogProvider.get();
    instance.coverPlayer = coverPlayerControllerProvider.get();
    // The user manager lands in the field named unlockedManager, which supplies the owned karaoke
    // ids for this list.
    instance.unlockedManager = userManagerProvider.get();
  }

  /**
   * Static factory that simply wraps the constructor.
   */
  public static MembersInjector<UnlockedTracksActivity> create(MembersInjector<BaseActivity> baseMembersInjector, Provider<KaraokeCatalog> karaokeCatalogProvider, Provider<CoverPlayerController> coverPlayerControllerProvider, Provider<UserManager> userManagerProvider) {  
      return new UnlockedTracksActivity_MembersInjector(baseMembersInjector, karaokeCatalogProvider, coverPlayerControllerProvider, userManagerProvider);
  }
}

/*
 * Assigns the injected fields of SongListTracksActivity for Dagger: base activity members first,
 * then the catalog and the cover player from their providers. The activity triggers it through the
 * app component's inject call in setupContent, before it reads any of these fields.
 */
package com.belberio.apps.karaokey.v2.home.songbook.songlist;

import dagger.MembersInjector;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

import javax.inject.Provider;

public final class SongListTracksActivity_MembersInjector implements MembersInjector<SongListTracksActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;
  private final Provider<KaraokeCatalog> karaokeCatalogProvider;
  private final Provider<CoverPlayerController> coverPlayerControllerProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null argument is stored as
   * given.
   */
  public SongListTracksActivity_MembersInjector(MembersInjector<BaseActivity> baseMembersInjector, Provider<KaraokeCatalog> karaokeCatalogProvider, Provider<CoverPlayerController> coverPlayerControllerProvider) {  
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
    assert coverPlayerControllerProvider != null;
    this.coverPlayerControllerProvider = coverPlayerControllerProvider;
  }

  @Override
  public void injectMembers(SongListTracksActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected first, so the superclass fields are set before this class's own
    // fields.
    baseMembersInjector.injectMembers(instance);
    // Each injection calls get on the providers, so whether every activity shares the same catalog
    // and player depends on how those providers are scoped.
    instance.karaokeManager = karaokeCatalogProvider.get();
    instance.coverPlayer = coverPlayerControllerProvider.get();
  }

  /**
   * Static factory that simply wraps the constructor.
   */
  public static MembersInjector<SongListTracksActivity> create(MembersInjector<BaseActivity> baseMembersInjector, Provider<KaraokeCatalog> karaokeCatalogProvider, Provider<CoverPlayerController> coverPlayerControllerProvider) {  
      return new SongListTracksActivity_MembersInjector(baseMembersInjector, karaokeCatalogProvider, coverPlayerControllerProvider);
  }
}

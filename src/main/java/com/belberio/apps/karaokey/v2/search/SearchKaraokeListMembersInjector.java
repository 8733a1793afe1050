/*
 * Fills the two injected fields of the karaoke result view. It runs the FrameLayout-level injector
 * first, then takes a catalog and a cover player controller from their providers and stores them
 * in the view's package-private fields.
 */
package com.belberio.apps.karaokey.v2.search;

import android.widget.FrameLayout;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger injector for the list view. The view calls inject on itself from init.
 */
public final class SearchKaraokeListMembersInjector implements MembersInjector<SearchKaraokeListView> {
  /**
   * Runs first in injectMembers, so any members injected for FrameLayout are set before this
   * class's own two fields.
   */
  private final MembersInjector<FrameLayout> viewInjector;
  private final Provider<KaraokeCatalog> karaokeCatalogProvider;
  private final Provider<CoverPlayerController> coverPlayerControllerProvider;

  public SearchKaraokeListMembersInjector(
      MembersInjector<FrameLayout> viewInjector,
      Provider<KaraokeCatalog> karaokeCatalogProvider,
      Provider<CoverPlayerController> coverPlayerControllerProvider) {  
    // These asserts only run with assertions enabled. Otherwise a null provider is stored and
    // fails later in injectMembers.
    assert viewInjector != null;
    this.viewInjector = viewInjector;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
    assert coverPlayerControllerProvider != null;
    this.coverPlayerControllerProvider = coverPlayerControllerProvider;  
  }

  @Override
  public void injectMembers(SearchKaraokeListView instance) {  
    // A null view fails here at once, before the parent injector is called.
    if (instance == null) {    throw new NullPointerException("Cannot inject members into a null reference");
  }  viewInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether views share one catalog depends on how
    // the provider is scoped.
    instance.karaokeManager = karaokeCatalogProvider.get();
    // register, unregister, onDetachedFromWindow and updateCover all use this field, so it must be
    // set before any of them run.
    instance.coverPlayer = coverPlayerControllerProvider.get();
  }

  public static MembersInjector<SearchKaraokeListView> create(
      MembersInjector<FrameLayout> viewInjector,
      Provider<KaraokeCatalog> karaokeCatalogProvider,
      Provider<CoverPlayerController> coverPlayerControllerProvider) {  
    // Same as calling the constructor.
    return new SearchKaraokeListMembersInjector(viewInjector, karaokeCatalogProvider, coverPlayerControllerProvider);
  }
}

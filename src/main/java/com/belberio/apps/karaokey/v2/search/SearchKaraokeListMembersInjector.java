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
  private final MembersInjector<FrameLayout> viewInjector;
  private final Provider<KaraokeCatalog> managerProvider;
  private final Provider<CoverPlayerController> coverProvider;

  public SearchKaraokeListMembersInjector(
      MembersInjector<FrameLayout> viewInjector,
      Provider<KaraokeCatalog> managerProvider,
      Provider<CoverPlayerController> coverProvider) {  
    // These asserts only run with assertions enabled. Otherwise a null provider is stored and
    // fails later in injectMembers.
    assert viewInjector != null;
    this.viewInjector = viewInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert coverProvider != null;
    this.coverProvider = coverProvider;  
  }

  @Override
  public void injectMembers(SearchKaraokeListView instance) {  
    if (instance == null) {    throw new NullPointerException("Cannot inject members into a null reference");
  }  viewInjector.injectMembers(instance);
    instance.karaokeManager = managerProvider.get();
    instance.coverPlayer = coverProvider.get();
  }

  public static MembersInjector<SearchKaraokeListView> create(
      MembersInjector<FrameLayout> viewInjector,
      Provider<KaraokeCatalog> managerProvider,
      Provider<CoverPlayerController> coverProvider) {  
    // Same as calling the constructor.
    return new SearchKaraokeListMembersInjector(viewInjector, managerProvider, coverProvider);
  }
}

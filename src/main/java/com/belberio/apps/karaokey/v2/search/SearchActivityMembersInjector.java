/*
 * Dagger members injector for the search screen. It first runs the injector for the base activity,
 * then sets the karaoke catalog and user manager fields from their providers. The providers are
 * read on each injection, so which instances arrive depends on their bindings.
 */
package com.belberio.apps.karaokey.v2.search;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchActivityMembersInjector implements MembersInjector<SearchActivity> {
  private final MembersInjector<ConfiguredActivity> activityInjector;
  private final Provider<KaraokeCatalog> karaokeCatalogProvider;
  private final Provider<UserManager> userManagerProvider;

  public SearchActivityMembersInjector(
      MembersInjector<ConfiguredActivity> activityInjector,
      Provider<KaraokeCatalog> karaokeCatalogProvider,
      Provider<UserManager> userManagerProvider) {  
    // Null arguments are caught here only when assertions are enabled.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;  
  }

  @Override
  public void injectMembers(SearchActivity instance) {  
    // A null activity fails before any field is set.
    if (instance == null) {    throw new NullPointerException("Cannot inject members into a null reference");
  }  activityInjector.injectMembers(instance);
    // Base class fields are injected first, then the two search managers.
    instance.karaokeSearchManager = karaokeCatalogProvider.get();
    instance.userSearchManager = userManagerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SearchActivity> create(
      MembersInjector<ConfiguredActivity> activityInjector,
      Provider<KaraokeCatalog> karaokeCatalogProvider,
      Provider<UserManager> userManagerProvider) {  
    return new SearchActivityMembersInjector(activityInjector, karaokeCatalogProvider, userManagerProvider);
  }
}

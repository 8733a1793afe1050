/*
 * Fills the dependency fields of a HomeActivity for the Dagger framework. The constructor or the
 * static factory receives one injector for the ConfiguredActivity superclass plus nine providers
 * and keeps them. injectMembers first delegates to the parent injector so superclass fields are
 * set, then asks each provider for a value and stores it in the matching HomeActivity field. Each
 * provider is called once per injection, so whether the activity gets a shared or a fresh object
 * depends on how that provider is bound.
 */
package com.belberio.apps.karaokey.v2.home;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.analytics.OnBoardingAnalytics;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.managers.storage.VoiceStorage;
import com.belberio.apps.karaokey.v2.event.EventManager;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects HomeActivity fields and then ConfiguredActivity's. Each provider fills the field
 * matching its generic type.
 */
public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Injector for the fields declared on ConfiguredActivity; it runs before this class's own
   * assignments.
   */
  private final MembersInjector<ConfiguredActivity> parentInjector;
  private final Provider<ProposalManager> proposalManagerProvider;
  private final Provider<KaraokeCatalog> karaokeCatalogProvider;
  private final Provider<RecordManager> recordManagerProvider;
  private final Provider<VoiceStorage> voiceStorageProvider;
  private final Provider<LoginManager2> loginManagerProvider;
  private final Provider<OnBoardingAnalytics> onBoardingAnalyticsProvider;
  private final Provider<EventManager> eventManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Tracker> trackerProvider;

  public HomeActivityMembersInjector(
      MembersInjector<ConfiguredActivity> parentInjector,
      Provider<ProposalManager> proposalManagerProvider,
      Provider<KaraokeCatalog> karaokeCatalogProvider,
      Provider<RecordManager> recordManagerProvider,
      Provider<VoiceStorage> voiceStorageProvider,
      Provider<LoginManager2> loginManagerProvider,
      Provider<OnBoardingAnalytics> onBoardingAnalyticsProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Tracker> trackerProvider) {
    // These checks are Java asserts and only run when assertions are enabled; otherwise a null
    // provider is kept and fails with a NullPointerException when injectMembers calls it.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert proposalManagerProvider != null;
    this.proposalManagerProvider = proposalManagerProvider;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
    assert recordManagerProvider != null;
    this.recordManagerProvider = recordManagerProvider;
    assert voiceStorageProvider != null;
    this.voiceStorageProvider = voiceStorageProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert onBoardingAnalyticsProvider != null;
    this.onBoardingAnalyticsProvider = onBoardingAnalyticsProvider;
    assert eventManagerProvider != null;
    this.eventManagerProvider = eventManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null target fails at once with an explicit message, before the parent injector or any
    // field write is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields go first, so the ConfiguredActivity part is complete before HomeActivity's
    // own fields are assigned.
    parentInjector.injectMembers(instance);
    instance.proposalManager = proposalManagerProvider.get();
    instance.karaokeCatalog = karaokeCatalogProvider.get();
    instance.recordManager = recordManagerProvider.get();
    instance.voiceStorage = voiceStorageProvider.get();
    instance.loginManager = loginManagerProvider.get();
    instance.onBoardingAnalytics = onBoardingAnalyticsProvider.get();
    instance.eventManager = eventManagerProvider.get();
    // The field named avatarLoader receives the UserManager provider's value.
    instance.avatarLoader = userManagerProvider.get();
    instance.analyticsTracker = trackerProvider.get();
  }

  /**
   * Same as calling the constructor, but typed as the MembersInjector interface so callers depend
   * only on that interface.
   */
  public static MembersInjector<HomeActivity> create(
      MembersInjector<ConfiguredActivity> parentInjector,
      Provider<ProposalManager> proposalManagerProvider,
      Provider<KaraokeCatalog> karaokeCatalogProvider,
      Provider<RecordManager> recordManagerProvider,
      Provider<VoiceStorage> voiceStorageProvider,
      Provider<LoginManager2> loginManagerProvider,
      Provider<OnBoardingAnalytics> onBoardingAnalyticsProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Tracker> trackerProvider) {
    return new HomeActivityMembersInjector(
        parentInjector,
        proposalManagerProvider,
        karaokeCatalogProvider,
        recordManagerProvider,
        voiceStorageProvider,
        loginManagerProvider,
        onBoardingAnalyticsProvider,
        eventManagerProvider,
        userManagerProvider,
        trackerProvider);
  }
}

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
 * matching its generic type, not its name: userManagerProvider supplies the ProposalManager,
 * songbookManagerProvider the UserManager.
 */
public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {
  private final MembersInjector<ConfiguredActivity> parentInjector;
  private final Provider<ProposalManager> userManagerProvider;
  private final Provider<KaraokeCatalog> sessionManagerProvider;
  private final Provider<RecordManager> playbackManagerProvider;
  private final Provider<VoiceStorage> profileManagerProvider;
  private final Provider<LoginManager2> downloadManagerProvider;
  private final Provider<OnBoardingAnalytics> cacheManagerProvider;
  private final Provider<EventManager> eventBusProvider;
  private final Provider<UserManager> songbookManagerProvider;
  private final Provider<Tracker> trackerProvider;

  public HomeActivityMembersInjector(
      MembersInjector<ConfiguredActivity> parentInjector,
      Provider<ProposalManager> userManagerProvider,
      Provider<KaraokeCatalog> sessionManagerProvider,
      Provider<RecordManager> playbackManagerProvider,
      Provider<VoiceStorage> profileManagerProvider,
      Provider<LoginManager2> downloadManagerProvider,
      Provider<OnBoardingAnalytics> cacheManagerProvider,
      Provider<EventManager> eventBusProvider,
      Provider<UserManager> songbookManagerProvider,
      Provider<Tracker> trackerProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later in injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert playbackManagerProvider != null;
    this.playbackManagerProvider = playbackManagerProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert songbookManagerProvider != null;
    this.songbookManagerProvider = songbookManagerProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs first, so ConfiguredActivity's fields are set before the
    // HomeActivity fields below.
    parentInjector.injectMembers(instance);
    // get() is called on every injection, so the provider's scope decides whether activities share
    // one instance.
    instance.sessionManager = userManagerProvider.get();
    instance.settingsManager = sessionManagerProvider.get();
    instance.recordManager = playbackManagerProvider.get();
    instance.navigationManager = profileManagerProvider.get();
    instance.abTestManager = downloadManagerProvider.get();
    instance.trackingManager = cacheManagerProvider.get();
    instance.eventManager = eventBusProvider.get();
    instance.avatarLoader = songbookManagerProvider.get();
    instance.analyticsTracker = trackerProvider.get();
  }

  /**
   * Static factory with the same parameter order as the constructor; swapping two providers of the
   * same type would not be caught.
   */
  public static MembersInjector<HomeActivity> create(
      MembersInjector<ConfiguredActivity> parentInjector,
      Provider<ProposalManager> userManagerProvider,
      Provider<KaraokeCatalog> sessionManagerProvider,
      Provider<RecordManager> playbackManagerProvider,
      Provider<VoiceStorage> profileManagerProvider,
      Provider<LoginManager2> downloadManagerProvider,
      Provider<OnBoardingAnalytics> cacheManagerProvider,
      Provider<EventManager> eventBusProvider,
      Provider<UserManager> songbookManagerProvider,
      Provider<Tracker> trackerProvider) {
    return new HomeActivityMembersInjector(
        parentInjector,
        userManagerProvider,
        sessionManagerProvider,
        playbackManagerProvider,
        profileManagerProvider,
        downloadManagerProvider,
        cacheManagerProvider,
        eventBusProvider,
        songbookManagerProvider,
        trackerProvider);
  }
}

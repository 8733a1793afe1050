package com.belberio.apps.karaokey.v2.home.songbook.onboarding;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.analytics.OnBoardingAnalytics;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookManager;
import com.google.android.gms.analytics.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the activity's package-private fields. Field names differ from provider names; for
 * example, settingsProvider fills loaderPresenter and abTestProvider fills abTestManager.
 */
public final class OnBoardingActivityMembersInjector implements MembersInjector<OnBoardingActivity> {
  private final MembersInjector<ConfiguredActivity> baseMembersInjector;
  private final Provider<KaraokeCatalog> settingsProvider;
  private final Provider<CoverPlayerController> coverPlayerProvider;
  private final Provider<LoginManager2> abTestProvider;
  private final Provider<OnBoardingAnalytics> analyticsProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<SongbookManager> songbookPresenterProvider;

  public OnBoardingActivityMembersInjector(
      MembersInjector<ConfiguredActivity> baseMembersInjector,
      Provider<KaraokeCatalog> settingsProvider,
      Provider<CoverPlayerController> coverPlayerProvider,
      Provider<LoginManager2> abTestProvider,
      Provider<OnBoardingAnalytics> analyticsProvider,
      Provider<Tracker> trackerProvider,
      Provider<SongbookManager> songbookPresenterProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is accepted
    // here and fails later, when injectMembers calls get() on it.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert coverPlayerProvider != null;
    this.coverPlayerProvider = coverPlayerProvider;
    assert abTestProvider != null;
    this.abTestProvider = abTestProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert songbookPresenterProvider != null;
    this.songbookPresenterProvider = songbookPresenterProvider;
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // A null instance fails at once with an explicit message instead of at the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected first, then this class's fields. get() is called on every
    // injection, so each provider decides whether instances are shared between activities.
    baseMembersInjector.injectMembers(instance);
    instance.loaderPresenter = settingsProvider.get();
    instance.coverPlayer = coverPlayerProvider.get();
    instance.abTestManager = abTestProvider.get();
    instance.analyticsManager = analyticsProvider.get();
    instance.tracker = trackerProvider.get();
    instance.songbookPresenter = songbookPresenterProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, with the same argument order.
   */
  public static MembersInjector<OnBoardingActivity> create(
      MembersInjector<ConfiguredActivity> baseMembersInjector,
      Provider<KaraokeCatalog> settingsProvider,
      Provider<CoverPlayerController> coverPlayerProvider,
      Provider<LoginManager2> abTestProvider,
      Provider<OnBoardingAnalytics> analyticsProvider,
      Provider<Tracker> trackerProvider,
      Provider<SongbookManager> songbookPresenterProvider) {
    return new OnBoardingActivityMembersInjector(
        baseMembersInjector,
        settingsProvider,
        coverPlayerProvider,
        abTestProvider,
        analyticsProvider,
        trackerProvider,
        songbookPresenterProvider);
  }
}

/*
 * Dagger-style injector that fills the OnBoardingActivity fields. Each call to injectMembers first
 * runs the base injector for ConfiguredActivity, then asks each provider for a value and assigns
 * it to the matching package-private field, in declaration order. The providers are given once,
 * through the constructor or the static create factory, and kept for every later injection.
 */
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
 * Fills the activity's package-private fields.
 */
public final class OnBoardingActivityMembersInjector implements MembersInjector<OnBoardingActivity> {
  /**
   * The base injector fills fields declared by ConfiguredActivity; each provider below supplies
   * one activity field.
   */
  private final MembersInjector<ConfiguredActivity> baseMembersInjector;
  private final Provider<KaraokeCatalog> karaokeCatalogProvider;
  private final Provider<CoverPlayerController> coverPlayerControllerProvider;
  private final Provider<LoginManager2> loginManagerProvider;
  private final Provider<OnBoardingAnalytics> onBoardingAnalyticsProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<SongbookManager> songbookManagerProvider;

  public OnBoardingActivityMembersInjector(
      MembersInjector<ConfiguredActivity> baseMembersInjector,
      Provider<KaraokeCatalog> karaokeCatalogProvider,
      Provider<CoverPlayerController> coverPlayerControllerProvider,
      Provider<LoginManager2> loginManagerProvider,
      Provider<OnBoardingAnalytics> onBoardingAnalyticsProvider,
      Provider<Tracker> trackerProvider,
      Provider<SongbookManager> songbookManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, at injection time.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
    assert coverPlayerControllerProvider != null;
    this.coverPlayerControllerProvider = coverPlayerControllerProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert onBoardingAnalyticsProvider != null;
    this.onBoardingAnalyticsProvider = onBoardingAnalyticsProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert songbookManagerProvider != null;
    this.songbookManagerProvider = songbookManagerProvider;
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // A null target fails at once with a clear message before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled first, so they are in place before the subclass fields are
    // assigned.
    baseMembersInjector.injectMembers(instance);
    // Each provider's get is called on every injection; whether it returns a shared instance
    // depends on the provider.
    instance.loaderPresenter = karaokeCatalogProvider.get();
    instance.coverPlayer = coverPlayerControllerProvider.get();
    instance.abTestManager = loginManagerProvider.get();
    instance.analyticsManager = onBoardingAnalyticsProvider.get();
    instance.tracker = trackerProvider.get();
    instance.songbookPresenter = songbookManagerProvider.get();
  }

  /**
   * Static factory that takes the same arguments as the constructor and returns a new injector.
   */
  public static MembersInjector<OnBoardingActivity> create(
      MembersInjector<ConfiguredActivity> baseMembersInjector,
      Provider<KaraokeCatalog> karaokeCatalogProvider,
      Provider<CoverPlayerController> coverPlayerControllerProvider,
      Provider<LoginManager2> loginManagerProvider,
      Provider<OnBoardingAnalytics> onBoardingAnalyticsProvider,
      Provider<Tracker> trackerProvider,
      Provider<SongbookManager> songbookManagerProvider) {
    return new OnBoardingActivityMembersInjector(
        baseMembersInjector,
        karaokeCatalogProvider,
        coverPlayerControllerProvider,
        loginManagerProvider,
        onBoardingAnalyticsProvider,
        trackerProvider,
        songbookManagerProvider);
  }
}

package com.belberio.apps.karaokey.v2.karaoke.loading;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.analytics.OnBoardingAnalytics;
import com.belberio.apps.karaokey.managers.audio.AudioQualityStore;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.lyrics.LyricsManager;
import com.belberio.apps.karaokey.managers.login.LoginManager2;

/**
 * Field types follow the providers, not the field names: audioTrackManager holds a LyricsManager
 * and abTest a LoginManager2.
 */
public final class LoadingActivityMembersInjector implements b.a_2<LoadingActivity> {
  private final b.a_2<ConfiguredActivity> activityInjector;
  private final d.a.a_2<KaraokeCatalog> karaokeCatalogProvider;
  private final d.a.a_2<LyricsManager> lyricsManagerProvider;
  private final d.a.a_2<HeadsetMonitor> headsetMonitorProvider;
  private final d.a.a_2<AudioQualityStore> audioQualityStoreProvider;
  private final d.a.a_2<LoadingManager> loadingManagerProvider;
  private final d.a.a_2<OnBoardingAnalytics> onBoardingAnalyticsProvider;
  private final d.a.a_2<LoginManager2> loginManagerProvider;

  public LoadingActivityMembersInjector(b.a_2<ConfiguredActivity> activityInjector, d.a.a_2<KaraokeCatalog> karaokeCatalogProvider, d.a.a_2<LyricsManager> lyricsManagerProvider, d.a.a_2<HeadsetMonitor> headsetMonitorProvider, d.a.a_2<AudioQualityStore> audioQualityStoreProvider, d.a.a_2<LoadingManager> loadingManagerProvider, d.a.a_2<OnBoardingAnalytics> onBoardingAnalyticsProvider, d.a.a_2<LoginManager2> loginManagerProvider) {  
    // These asserts run only with assertions enabled; otherwise a null argument is stored and
    // fails when a() calls it.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
    assert lyricsManagerProvider != null;
    this.lyricsManagerProvider = lyricsManagerProvider;
    assert headsetMonitorProvider != null;
    this.headsetMonitorProvider = headsetMonitorProvider;
    assert audioQualityStoreProvider != null;
    this.audioQualityStoreProvider = audioQualityStoreProvider;
    assert loadingManagerProvider != null;
    this.loadingManagerProvider = loadingManagerProvider;
    assert onBoardingAnalyticsProvider != null;
    this.onBoardingAnalyticsProvider = onBoardingAnalyticsProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public void a(LoadingActivity instance) {
    // A null instance fails at once with a message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // activityInjector runs first, so any field it also sets ends up with the value assigned
    // below.
    activityInjector.a(instance);
    // Each field takes a fresh b() result on every injection; nothing is cached in this injector.
    instance.karaokeRepository = karaokeCatalogProvider.b();
    instance.audioTrackManager = lyricsManagerProvider.b();
    instance.headsetMonitor = headsetMonitorProvider.b();
    instance.qualityManager = audioQualityStoreProvider.b();
    instance.loader = loadingManagerProvider.b();
    instance.analytics = onBoardingAnalyticsProvider.b();
    instance.abTest = loginManagerProvider.b();
  }

  /**
   * Returns a new injector on every call; arguments pass through the same assert checks.
   */
  public static b.a_2<LoadingActivity> create(b.a_2<ConfiguredActivity> activityInjector, d.a.a_2<KaraokeCatalog> karaokeCatalogProvider, d.a.a_2<LyricsManager> lyricsManagerProvider, d.a.a_2<HeadsetMonitor> headsetMonitorProvider, d.a.a_2<AudioQualityStore> audioQualityStoreProvider, d.a.a_2<LoadingManager> loadingManagerProvider, d.a.a_2<OnBoardingAnalytics> onBoardingAnalyticsProvider, d.a.a_2<LoginManager2> loginManagerProvider) {  
      return new LoadingActivityMembersInjector(activityInjector, karaokeCatalogProvider, lyricsManagerProvider, headsetMonitorProvider, audioQualityStoreProvider, loadingManagerProvider, onBoardingAnalyticsProvider, loginManagerProvider);
  }
}

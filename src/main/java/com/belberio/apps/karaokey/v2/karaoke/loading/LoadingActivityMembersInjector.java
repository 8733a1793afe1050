/*
 * Dagger members injector that fills LoadingActivity's injected fields. It holds one injector for
 * the ConfiguredActivity supertype and seven providers. On each injectMembers() call it runs the
 * supertype injection first, then assigns every field from its provider. create() is a static
 * factory that returns the same thing as the constructor, and holds no other logic.
 */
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
 * and loginManager a LoginManager2.
 */
public final class LoadingActivityMembersInjector implements dagger.MembersInjector<LoadingActivity> {
  /**
   * Injects the fields declared on ConfiguredActivity, so those are set before this class's own
   * fields.
   */
  private final dagger.MembersInjector<ConfiguredActivity> activityInjector;
  private final javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider;
  private final javax.inject.Provider<LyricsManager> lyricsManagerProvider;
  private final javax.inject.Provider<HeadsetMonitor> headsetMonitorProvider;
  private final javax.inject.Provider<AudioQualityStore> audioQualityStoreProvider;
  private final javax.inject.Provider<LoadingManager> loadingManagerProvider;
  private final javax.inject.Provider<OnBoardingAnalytics> onBoardingAnalyticsProvider;
  private final javax.inject.Provider<LoginManager2> loginManagerProvider;

  /**
   * The argument order must match create() and the field pairing in injectMembers(). Swapping two
   * providers of the same type would compile but set the wrong fields.
   */
  public LoadingActivityMembersInjector(dagger.MembersInjector<ConfiguredActivity> activityInjector, javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider, javax.inject.Provider<LyricsManager> lyricsManagerProvider, javax.inject.Provider<HeadsetMonitor> headsetMonitorProvider, javax.inject.Provider<AudioQualityStore> audioQualityStoreProvider, javax.inject.Provider<LoadingManager> loadingManagerProvider, javax.inject.Provider<OnBoardingAnalytics> onBoardingAnalyticsProvider, javax.inject.Provider<LoginManager2> loginManagerProvider) {  
    // These asserts run only with assertions enabled; otherwise a null argument is stored and
    // fails when injectMembers() calls it.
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
  public void injectMembers(LoadingActivity instance) {
    // Rejects null before any provider is called, so no dependency is built for a call that cannot
    // succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This runs first so supertype fields are in place before the subclass fields are assigned.
    // Any exception thrown here stops the assignments below, leaving all of LoadingActivity's own
    // fields unset.
    activityInjector.injectMembers(instance);
    // Each field takes a fresh get() result on every injection; nothing is cached in this injector.
    instance.karaokeRepository = karaokeCatalogProvider.get();
    // The lyrics manager goes into the field named audioTrackManager, as the field type follows
    // the provider. A code search by field name would not find this assignment.
    instance.audioTrackManager = lyricsManagerProvider.get();
    instance.headsetMonitor = headsetMonitorProvider.get();
    instance.qualityManager = audioQualityStoreProvider.get();
    // Sets the loader that the activity uses to start a load and receive results. Whether this is
    // the same instance the loading threads report to depends on the provider's scope.
    instance.loader = loadingManagerProvider.get();
    instance.analytics = onBoardingAnalyticsProvider.get();
    // Assigned last, so a provider that throws leaves this field and any earlier unassigned ones
    // null.
    instance.loginManager = loginManagerProvider.get();
  }

  /**
   * Adds no caching or checks beyond the constructor, so calling it twice gives two separate
   * injectors.
   */
  public static dagger.MembersInjector<LoadingActivity> create(dagger.MembersInjector<ConfiguredActivity> activityInjector, javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider, javax.inject.Provider<LyricsManager> lyricsManagerProvider, javax.inject.Provider<HeadsetMonitor> headsetMonitorProvider, javax.inject.Provider<AudioQualityStore> audioQualityStoreProvider, javax.inject.Provider<LoadingManager> loadingManagerProvider, javax.inject.Provider<OnBoardingAnalytics> onBoardingAnalyticsProvider, javax.inject.Provider<LoginManager2> loginManagerProvider) {  
      return new LoadingActivityMembersInjector(activityInjector, karaokeCatalogProvider, lyricsManagerProvider, headsetMonitorProvider, audioQualityStoreProvider, loadingManagerProvider, onBoardingAnalyticsProvider, loginManagerProvider);
  }
}

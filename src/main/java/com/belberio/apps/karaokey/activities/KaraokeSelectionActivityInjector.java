/*
 * Fills the injectable fields of a KaraokeSelectionActivity. It first delegates to the
 * ConfiguredActivity injector so the inherited fields are set, then takes a Tracker and a
 * HeadsetMonitor from their providers and assigns them directly. Instances come from create, which
 * only wraps the constructor.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.google.android.gms.analytics.Tracker;

/**
 * Members injector for {@link KaraokeSelectionActivity}.
 */
public final class KaraokeSelectionActivityInjector implements dagger.MembersInjector<KaraokeSelectionActivity> {
    private final dagger.MembersInjector<ConfiguredActivity> activityInjector;
    private final javax.inject.Provider<Tracker> trackerProvider;
    private final javax.inject.Provider<HeadsetMonitor> headsetMonitorProvider;

    public KaraokeSelectionActivityInjector(final dagger.MembersInjector<ConfiguredActivity> activityInjector
            , final javax.inject.Provider<Tracker> trackerProvider,
                                            final javax.inject.Provider<HeadsetMonitor> headsetMonitorProvider) {
        /*
         * Validate injection
         */
        assert activityInjector != null;
        this.activityInjector = activityInjector;
        // These asserts check something only when the runtime has assertions enabled. Otherwise a
        // null provider is stored, and its get() call in injectMembers throws a
        // NullPointerException later.
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert headsetMonitorProvider != null;
        this.headsetMonitorProvider = headsetMonitorProvider;
    }

    @Override
    public void injectMembers(KaraokeSelectionActivity activity) {
        // A null target is rejected up front, before any ancestor or field injection runs.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Inject all ancestors members
        activityInjector.injectMembers(activity);

        // Inject members
        activity.tracker = trackerProvider.get();
        // Each injection calls get() again, so whether this activity shares these objects with
        // other activities depends on how the provider is scoped.
        activity.headsetMonitor = headsetMonitorProvider.get();
    }

    /**
     * Static method to create a injector for the {@link KaraokeSelectionActivity} class.
     */
    public static dagger.MembersInjector<KaraokeSelectionActivity> create(dagger.MembersInjector<ConfiguredActivity> activityInjector
            , final javax.inject.Provider<Tracker> trackerProvider,
                                                                   final javax.inject.Provider<HeadsetMonitor> headsetMonitorProvider) {
        return new KaraokeSelectionActivityInjector(activityInjector, trackerProvider, headsetMonitorProvider);
    }
}

package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.google.android.gms.analytics.s;

/**
 * Members injector for {@link KaraokeSelectionActivity}.
 */
public final class KaraokeSelectionActivityInjector implements b.a_2<KaraokeSelectionActivity> {
    private final b.a_2<ConfiguredActivity> activityInjector;
    private final d.a.a_2<s> analytics;
    private final d.a.a_2<HeadsetMonitor> proposalManager;

    /**
     * The asserts run only when assertions are enabled. Without them, a null argument is stored
     * here and fails only later, when it is used.
     */
    public KaraokeSelectionActivityInjector(final b.a_2<ConfiguredActivity> activityInjector
            , final d.a.a_2<s> analytics,
                                            final d.a.a_2<HeadsetMonitor> proposalManager) {
        /*
         * Validate injection
         */
        assert activityInjector != null;
        this.activityInjector = activityInjector;
        assert analytics != null;
        this.analytics = analytics;
        assert proposalManager != null;
        this.proposalManager = proposalManager;
    }

    /**
     * Ancestor members are injected before this class's own members, so ConfiguredActivity fields
     * are already set.
     */
    @Override
    public void a(KaraokeSelectionActivity activity) {
        // A null activity is rejected before any injection starts.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Inject all ancestors members
        activityInjector.a(activity);

        // Inject members
        activity.tracker = analytics.b();
        activity.proposalStateManager = proposalManager.b();
    }

    /**
     * Static method to create a injector for the {@link KaraokeSelectionActivity} class.
     */
    public static b.a_2<KaraokeSelectionActivity> create(b.a_2<ConfiguredActivity> activityInjector
            , final d.a.a_2<s> analytics,
                                                                   final d.a.a_2<HeadsetMonitor> proposalManager) {
        return new KaraokeSelectionActivityInjector(activityInjector, analytics, proposalManager);
    }
}

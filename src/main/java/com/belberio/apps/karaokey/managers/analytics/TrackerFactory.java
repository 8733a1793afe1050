package com.belberio.apps.karaokey.managers.analytics;

import android.app.Application;

import com.google.android.gms.analytics.s;

/**
 * Analytics Tracker factory.
 */
public final class TrackerFactory implements b.a.a_2<s> {

    private final AnalyticsModule module;
    private final d.a.a_2<Application> applicationProvider;

    public TrackerFactory(AnalyticsModule module,
                          d.a.a_2<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public s provideTracker() {
        // Every call runs createTracker again. That installs another crash handler and starts
        // another identifier task.
        s result = module.createTracker(applicationProvider.b());
        // A null tracker fails here instead of reaching callers.
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static b.a.a_2<s> create(AnalyticsModule module,
                                    d.a.a_2<Application> applicationProvider) {
        return new TrackerFactory(module, applicationProvider);
    }

    @Override
    public s b() {
        return provideTracker();
    }

}

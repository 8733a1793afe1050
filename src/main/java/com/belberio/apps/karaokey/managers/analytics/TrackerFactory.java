package com.belberio.apps.karaokey.managers.analytics;

import android.app.Application;

import com.google.android.gms.analytics.s;

/**
 * Analytics Tracker factory.
 */
public final class TrackerFactory implements dagger.internal.Factory<s> {

    private final AnalyticsModule module;
    private final javax.inject.Provider<Application> applicationProvider;

    public TrackerFactory(AnalyticsModule module,
                          javax.inject.Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public s provideTracker() {
        // Every call runs createTracker again. That installs another crash handler and starts
        // another identifier task.
        s result = module.createTracker(applicationProvider.get());
        // A null tracker fails here instead of reaching callers.
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static dagger.internal.Factory<s> create(AnalyticsModule module,
                                    javax.inject.Provider<Application> applicationProvider) {
        return new TrackerFactory(module, applicationProvider);
    }

    @Override
    public s get() {
        return provideTracker();
    }

}

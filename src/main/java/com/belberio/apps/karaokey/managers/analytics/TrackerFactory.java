/*
 * Dagger factory for the Google Analytics Tracker that calls AnalyticsModule.createTracker on
 * every get(). Each call therefore creates another tracker, installs another ExceptionReporter
 * around whatever default handler is current, and starts another UserIdentifierTask.
 */
package com.belberio.apps.karaokey.managers.analytics;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * Analytics Tracker factory.
 */
public final class TrackerFactory implements dagger.internal.Factory<Tracker> {

    private final AnalyticsModule module;
    private final javax.inject.Provider<Application> applicationProvider;

    public TrackerFactory(AnalyticsModule module,
                          javax.inject.Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public Tracker provideTracker() {
        // The Application comes from the provider at call time, not at construction.
        Tracker result = module.createTracker(applicationProvider.get());
        // A null result is turned into an immediate NullPointerException with a fixed message
        // rather than being passed on.
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static dagger.internal.Factory<Tracker> create(AnalyticsModule module,
                                    javax.inject.Provider<Application> applicationProvider) {
        return new TrackerFactory(module, applicationProvider);
    }

    @Override
    public Tracker get() {
        return provideTracker();
    }

}

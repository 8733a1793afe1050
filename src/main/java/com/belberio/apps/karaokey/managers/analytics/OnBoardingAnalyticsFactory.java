/*
 * Dagger factory for OnBoardingAnalytics: each get() takes the Application from
 * applicationProvider and asks AnalyticsModule for a new instance. Every get() therefore yields a
 * separate object whose cached onboardingDone is read from preferences at that moment.
 */
package com.belberio.apps.karaokey.managers.analytics;

import android.app.Application;

/**
 * Onboarding analytics factory.
 */
public final class OnBoardingAnalyticsFactory implements dagger.internal.Factory<OnBoardingAnalytics> {

    private final AnalyticsModule module;
    private final javax.inject.Provider<Application> applicationProvider;

    public OnBoardingAnalyticsFactory(AnalyticsModule module,
                                      javax.inject.Provider<Application> applicationProvider) {
        // Asserts run only with Java assertions enabled, so in normal runs a null module or
        // provider fails later, on the first get().
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public OnBoardingAnalytics provideOnBoardingAnalytics() {
        OnBoardingAnalytics result = module.provideOnBoardingAnalytics(applicationProvider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static dagger.internal.Factory<OnBoardingAnalytics> create(AnalyticsModule module,
                                                      javax.inject.Provider<Application> applicationProvider) {
        return new OnBoardingAnalyticsFactory(module, applicationProvider);
    }

    @Override
    public OnBoardingAnalytics get() {
        return provideOnBoardingAnalytics();
    }

}

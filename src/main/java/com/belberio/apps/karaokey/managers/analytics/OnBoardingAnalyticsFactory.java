package com.belberio.apps.karaokey.managers.analytics;

import android.app.Application;

/**
 * Onboarding analytics factory.
 */
public final class OnBoardingAnalyticsFactory implements b.a.a_2<OnBoardingAnalytics> {

    private final AnalyticsModule module;
    private final d.a.a_2<Application> applicationProvider;

    public OnBoardingAnalyticsFactory(AnalyticsModule module,
                                      d.a.a_2<Application> applicationProvider) {
        // These checks run only with assertions enabled.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public OnBoardingAnalytics provideOnBoardingAnalytics() {
        // The application is fetched from the provider on every call, and each call builds a new
        // OnBoardingAnalytics, so its cached flag is per instance.
        OnBoardingAnalytics result = module.provideOnBoardingAnalytics(applicationProvider.b());
        // A null result fails here instead of reaching callers.
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static b.a.a_2<OnBoardingAnalytics> create(AnalyticsModule module,
                                                      d.a.a_2<Application> applicationProvider) {
        return new OnBoardingAnalyticsFactory(module, applicationProvider);
    }

    @Override
    public OnBoardingAnalytics b() {
        return provideOnBoardingAnalytics();
    }

}

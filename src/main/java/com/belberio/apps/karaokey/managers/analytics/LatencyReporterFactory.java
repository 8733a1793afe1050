/*
 * Dagger factory for LatencyReporter: each get() calls AnalyticsModule.provideLatencyReporter, so
 * every request gets a new reporter with its own REST adapter and HTTP client.
 */
package com.belberio.apps.karaokey.managers.analytics;

/**
 * Latency Reporter factory.
 */
public final class LatencyReporterFactory implements dagger.internal.Factory<LatencyReporter> {

    private final AnalyticsModule module;

    public LatencyReporterFactory(AnalyticsModule module) {
        // The assert runs only when Java assertions are enabled; otherwise a null module surfaces
        // as a NullPointerException on the first get().
        assert module != null;
        this.module = module;
    }

    public LatencyReporter provideLatencyReporter() {
        LatencyReporter result = module.provideLatencyReporter();
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static dagger.internal.Factory<LatencyReporter> create(AnalyticsModule module) {
        return new LatencyReporterFactory(module);
    }

    @Override
    public LatencyReporter get() {
        return provideLatencyReporter();
    }

}

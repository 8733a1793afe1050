/*
 * get delegates to provideInstance, which calls AppUpdateModule.provideApiService on every call,
 * with no caching, and throws on a null result. The static create method is the usual way to
 * obtain the factory.
 */
package com.belberio.apps.karaokey.v2.appupdate;

/**
 * Provides the {@link AppUpdateApiService} built by {@link AppUpdateModule}.
 */
public final class ApiServiceFactory implements dagger.internal.Factory<AppUpdateApiService> {
    private final AppUpdateModule module;

    public ApiServiceFactory(AppUpdateModule module) {
        // The assert only checks when assertions are enabled; otherwise a null module shows up
        // later as a NullPointerException in provideInstance.
        assert module != null;
        this.module = module;
    }

    @Override
    public AppUpdateApiService get() {
        return provideInstance();
    }

    public AppUpdateApiService provideInstance() {
        AppUpdateApiService service = module.provideApiService();
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return service;
    }

    public static dagger.internal.Factory<AppUpdateApiService> create(AppUpdateModule module) {
        return new ApiServiceFactory(module);
    }
}

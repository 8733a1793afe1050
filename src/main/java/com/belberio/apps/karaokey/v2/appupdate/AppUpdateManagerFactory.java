/*
 * Builds an AppUpdateManager by taking an AppUpdateApiService from the injected provider and
 * passing it to AppUpdateModule.provideAppUpdateManager. It throws on a null result. get and
 * provideInstance do the same work.
 */
package com.belberio.apps.karaokey.v2.appupdate;

/**
 * Provides the {@link AppUpdateManager} built by {@link AppUpdateModule}.
 */
public final class AppUpdateManagerFactory implements dagger.internal.Factory<AppUpdateManager> {
    private final AppUpdateModule module;
    private final javax.inject.Provider<AppUpdateApiService> appUpdateApiServiceProvider;

    public AppUpdateManagerFactory(
            AppUpdateModule module, javax.inject.Provider<AppUpdateApiService> appUpdateApiServiceProvider) {
        // These asserts only check when assertions are enabled.
        assert module != null;
        this.module = module;
        assert appUpdateApiServiceProvider != null;
        this.appUpdateApiServiceProvider = appUpdateApiServiceProvider;
    }

    @Override
    public AppUpdateManager get() {
        return provideInstance();
    }

    public AppUpdateManager provideInstance() {
        // A service is taken from appUpdateApiServiceProvider on every call, and each call builds a new
        // manager from it.
        AppUpdateManager manager = module.provideAppUpdateManager(appUpdateApiServiceProvider.get());
        if (manager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return manager;
    }

    /**
     * ApiServiceFactory.create returns a dagger Factory, which is a javax.inject.Provider, so its
     * result can be passed here as appUpdateApiServiceProvider.
     */
    public static dagger.internal.Factory<AppUpdateManager> create(
            AppUpdateModule module, javax.inject.Provider<AppUpdateApiService> appUpdateApiServiceProvider) {
        return new AppUpdateManagerFactory(module, appUpdateApiServiceProvider);
    }
}

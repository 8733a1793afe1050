/*
 * Supplies the two objects the factories ask for. One is an AppUpdateApiService created from
 * ApiClientFactory's default adapter. The other is a DefaultAppUpdateManager that wraps a given
 * service.
 */
package com.belberio.apps.karaokey.v2.appupdate;

import com.belberio.apps.karaokey.util.ApiClientFactory;

/**
 * Factory module for build instance for dependency injection
 */
public class AppUpdateModule {

    AppUpdateApiService provideApiService() {
        return ApiClientFactory.createDefaultAdapter().create(AppUpdateApiService.class);
    }

    AppUpdateManager provideAppUpdateManager(AppUpdateApiService apiService) {
        return new DefaultAppUpdateManager(apiService);
    }
}

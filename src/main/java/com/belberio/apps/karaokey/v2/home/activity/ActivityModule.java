/*
 * Dagger module for the activity feed. It builds the UserActivityApiService from
 * ApiClientFactory's authenticated adapter and supplies UserActivityRepository as the
 * ActivitiesLoader, wired with that service, the Application and the KaraokeCatalog.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.app.Application;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.network.UserActivityApiService;
import com.belberio.apps.karaokey.util.ApiClientFactory;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the dependencies of {@link com.belberio.apps.karaokey.v2.home.activity}.
 */
@Module
public class ActivityModule {

    @Provides
    UserActivityApiService provideApiService(Application application) {
        return ApiClientFactory.createAuthenticatedAdapter(application).create(UserActivityApiService.class);
    }

    /**
     * The Application passed here must be a MyApp, because the repository constructor casts it in
     * order to inject itself.
     */
    @Provides
    ActivitiesLoader provideRepository(UserActivityApiService apiService,
                                       Application application,
                                       KaraokeCatalog karaokeCatalog) {
        return new UserActivityRepository(apiService, application, karaokeCatalog);
    }
}

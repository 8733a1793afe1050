/*
 * Dagger module for recording: it builds RecordApiService from the authenticated RestAdapter that
 * ApiClientFactory creates. It then wraps that service, together with the Application, in a
 * RecordManagerImpl. Neither method is scoped, so each call creates new objects.
 */
package com.belberio.apps.karaokey.managers.record;

import android.app.Application;

import com.belberio.apps.karaokey.network.RecordApiService;
import com.belberio.apps.karaokey.util.ApiClientFactory;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;

@Module
public class RecordModule {

    @Provides
    RecordApiService createRecordApiService(Application app) {
        final RestAdapter client = ApiClientFactory.createAuthenticatedAdapter(app);
        return client.create(RecordApiService.class);
    }

    @Provides
    RecordManager createRecordManager(Application application,
                                      RecordApiService apiService) {
        return new RecordManagerImpl(application, apiService);
    }
}

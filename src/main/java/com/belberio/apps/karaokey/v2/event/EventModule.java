/*
 * Dagger module that builds the event API service from an authenticated REST adapter made for the
 * Application, and wires it, with the Application and a RecordManager, into an EventManagerImpl
 * exposed as EventManager.
 */
package com.belberio.apps.karaokey.v2.event;

import android.app.Application;

import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.network.EventApiService;
import com.belberio.apps.karaokey.util.ApiClientFactory;

import dagger.Module;
import dagger.Provides;

@Module
public class EventModule {

    @Provides
    EventApiService provideEventApiService(Application application) {
        return ApiClientFactory.createAuthenticatedAdapter(application).create(EventApiService.class);
    }

    @Provides
    EventManager provideEventManager(
            Application application,
            EventApiService service,
            RecordManager recordManager) {

        return new EventManagerImpl(application, service, recordManager);
    }

}

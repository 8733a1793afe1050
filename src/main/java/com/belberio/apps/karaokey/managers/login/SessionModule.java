/*
 * Supplies the session dependencies that LoginManagerFactory and SessionApiServiceFactory request.
 * The first is a SessionApiService created from ApiClientFactory.createV1Adapter(). The second is
 * a LoginManager2 built as a new LoginManagerImpl on every call. Nothing is cached here, so
 * whether instances are shared depends on the callers.
 */
package com.belberio.apps.karaokey.managers.login;

import android.app.Application;

import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.network.SessionApiService;
import com.belberio.apps.karaokey.util.ApiClientFactory;

public class SessionModule {

    SessionApiService provideSessionApi() {
        return ApiClientFactory.createV1Adapter().create(SessionApiService.class);
    }

    LoginManager2 provideLoginManager(SessionApiService service,
                                      Application application,
                                      AdvertisingIdProvider settings,
                                      UserManager sessionStore) {
        return new LoginManagerImpl(service, application, settings, sessionStore);
    }
}

/*
 * Builds the user API service and the user manager for dependency injection. The service is
 * created from an authenticated RestAdapter, and the manager is a new UserManagerImpl wired with
 * the services, application, upload manager, advertising id provider, tag manager and store
 * inventory it is given. The two generated factories in this package call these methods.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import android.app.Application;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.managers.upload.UploadManager;
import com.belberio.apps.karaokey.network.GroupApiService;
import com.belberio.apps.karaokey.network.UserApiService;
import com.belberio.apps.karaokey.util.ApiClientFactory;
import com.belberio.apps.karaokey.v2.store.StoreInventory;

import retrofit.RestAdapter;

public class UserModule {

    UserApiService provideUserService(Application application) {
        // Each call builds a fresh adapter and a fresh service instance.
        RestAdapter adapter = ApiClientFactory.createAuthenticatedAdapter(application);
        return adapter.create(UserApiService.class);
    }

    UserManager provideUserManager(UserApiService userApiService,
                                   GroupApiService groupApiService,
                                   Application application,
                                   UploadManager uploadManager,
                                   AdvertisingIdProvider advertisingIdProvider,
                                   DjitTagManager tagManager,
                                   StoreInventory storeInventory) {
        // Returns a new manager on every call; its caches start out empty.
        return new UserManagerImpl(userApiService, groupApiService, application, uploadManager, advertisingIdProvider, tagManager, storeInventory);
    }
}

/*
 * Supplies UploadApiService, UploadManager and UploadPlaceholder instances to their factories; the
 * API client comes from the adapter ApiClientFactory.createGsonAdapter returns.
 */
package com.belberio.apps.karaokey.managers.upload;

import android.app.Application;

import com.belberio.apps.karaokey.network.UploadApiService;
import com.belberio.apps.karaokey.util.ApiClientFactory;

public class UploadModule {

    UploadApiService provideUploadApi(Application application) {
        // Each call builds a new adapter and a new API instance.
        return ApiClientFactory.createGsonAdapter(application).create(UploadApiService.class);
    }

    UploadManager provideUploadManager(UploadApiService api, Application application) {
        return new UploadManager(api, application);
    }

    UploadPlaceholder providePlaceholder() {
        return new UploadPlaceholder();
    }

}

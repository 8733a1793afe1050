/*
 * Supplies the catalog objects: a KaraokeCatalog built over a new KaraokeRepository and the
 * application, and a new SearchHelper on each call.
 */
package com.belberio.apps.karaokey.managers.catalog;

import android.app.Application;

import com.belberio.apps.karaokey.network.KaraokeApiService;
import com.belberio.apps.karaokey.repositories.KaraokeRepository;
import com.belberio.apps.karaokey.util.ApiClientFactory;

/**
 * Module for the karaoke catalog.
 */
public class CatalogModule {

    KaraokeCatalog provideKaraokeCatalog(Application application) {
        KaraokeRepository repository = new KaraokeRepository();

        KaraokeApiService apiService = ApiClientFactory.createAuthenticatedAdapter(application).create(KaraokeApiService.class);

        // The catalog keeps only the application context, which it takes in its own constructor.
        return new KaraokeCatalog(repository, application);
    }

    SearchHelper provideSearchHelper() {
        return new SearchHelper();
    }

}

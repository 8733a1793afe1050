/*
 * Dagger module for proposals: it builds the proposal API service from the authenticated
 * RestAdapter that ApiClientFactory creates. It then wraps that service, together with the
 * KaraokeCatalog, in a ProposalManagerImpl. Neither method is scoped, so each call builds new
 * objects.
 */
package com.belberio.apps.karaokey.managers.proposal;

import android.app.Application;

import com.belberio.apps.karaokey.util.ApiClientFactory;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.network.ProposalApiService;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;

@Module
public class ProposalModule {

    @Provides
    ProposalApiService provideApiService(Application application) {
        RestAdapter adapter = ApiClientFactory.createAuthenticatedAdapter(application);
        return adapter.create(ProposalApiService.class);
    }

    @Provides
    ProposalManager provideManager(ProposalApiService apiService, KaraokeCatalog karaokeCatalog) {
        return new ProposalManagerImpl(apiService, karaokeCatalog);
    }
}

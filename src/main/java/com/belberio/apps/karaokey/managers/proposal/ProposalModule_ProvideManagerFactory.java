/*
 * Dagger factory that supplies ProposalManager by calling ProposalModule.provideManager with
 * whatever the API service and KaraokeCatalog providers return when get() is called. No instance
 * is kept, so every get() reaches the module again and builds another ProposalManagerImpl. A null
 * result is rejected with a NullPointerException. The constructor's asserts check the arguments
 * only when assertions are enabled.
 */
package com.belberio.apps.karaokey.managers.proposal;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.network.ProposalApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProposalModule_ProvideManagerFactory
        implements Factory<ProposalManager> {
  private final ProposalModule module;
  private final Provider<ProposalApiService> proposalApiServiceProvider;
  private final Provider<KaraokeCatalog> karaokeCatalogProvider;

  public ProposalModule_ProvideManagerFactory(
      ProposalModule module,
      Provider<ProposalApiService> proposalApiServiceProvider,
      Provider<KaraokeCatalog> karaokeCatalogProvider) {
    assert module != null;
    this.module = module;
    assert proposalApiServiceProvider != null;
    this.proposalApiServiceProvider = proposalApiServiceProvider;
    assert karaokeCatalogProvider != null;
    this.karaokeCatalogProvider = karaokeCatalogProvider;
  }

  @Override
  public ProposalManager get() {
    ProposalManager provided =
        module.provideManager(proposalApiServiceProvider.get(), karaokeCatalogProvider.get());
    // The module method is not marked Nullable, so a null here fails at the first get() instead of
    // reaching an injection site.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProposalManager> create(
      ProposalModule module,
      Provider<ProposalApiService> proposalApiServiceProvider,
      Provider<KaraokeCatalog> karaokeCatalogProvider) {
    return new ProposalModule_ProvideManagerFactory(module, proposalApiServiceProvider, karaokeCatalogProvider);
  }
}

package com.belberio.apps.karaokey.managers.proposal;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.network.ProposalApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ProposalManager from ProposalModule.provideManager, pulling both dependencies on every
 * get().
 */
public final class ProposalModule_ProvideManagerFactory
        implements Factory<ProposalManager> {
  private final ProposalModule module;
  private final Provider<ProposalApiService> apiServiceProvider;
  /**
   * Despite its name, this supplies the KaraokeCatalog passed as the second argument.
   */
  private final Provider<KaraokeCatalog> managerProvider;

  public ProposalModule_ProvideManagerFactory(
      ProposalModule module,
      Provider<ProposalApiService> apiServiceProvider,
      Provider<KaraokeCatalog> managerProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  /**
   * Each call asks both providers again and builds a new manager.
   */
  @Override
  public ProposalManager get() {
    ProposalManager provided =
        module.provideManager(apiServiceProvider.get(), managerProvider.get());
    // The provider method is not @Nullable, so a null result is reported at once.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProposalManager> create(
      ProposalModule module,
      Provider<ProposalApiService> apiServiceProvider,
      Provider<KaraokeCatalog> managerProvider) {
    return new ProposalModule_ProvideManagerFactory(module, apiServiceProvider, managerProvider);
  }
}

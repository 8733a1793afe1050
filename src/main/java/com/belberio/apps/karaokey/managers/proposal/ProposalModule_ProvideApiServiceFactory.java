/*
 * Dagger factory that supplies ProposalApiService by calling ProposalModule.provideApiService with
 * the Application taken from its provider on every get(), so nothing is cached here. A null from
 * the module is turned into a NullPointerException. create is a static shortcut to the
 * constructor.
 */
package com.belberio.apps.karaokey.managers.proposal;

import android.app.Application;

import com.belberio.apps.karaokey.network.ProposalApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProposalModule_ProvideApiServiceFactory
        implements Factory<ProposalApiService> {
  private final ProposalModule module;
  private final Provider<Application> applicationProvider;

  public ProposalModule_ProvideApiServiceFactory(
      ProposalModule module, Provider<Application> applicationProvider) {
    // These asserts only run when Java assertions are enabled; otherwise null arguments are stored
    // as they are.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProposalApiService get() {
    ProposalApiService provided = module.provideApiService(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProposalApiService> create(
      ProposalModule module, Provider<Application> applicationProvider) {
    return new ProposalModule_ProvideApiServiceFactory(module, applicationProvider);
  }
}

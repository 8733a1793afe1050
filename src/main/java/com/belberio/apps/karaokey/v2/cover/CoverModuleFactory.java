/*
 * Adapts CoverModule.provideController to a Dagger Factory. It holds one provider per argument,
 * and each get() pulls a value from every provider and asks the module for a controller. The
 * create method only wraps the constructor.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.app.Application;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CoverModuleFactory implements Factory<CoverPlayerController> {
	private final CoverModule module;

	private final Provider<Application> applicationProvider;

	private final Provider<KaraokeCatalog> karaokeCatalogProvider;

	private final Provider<ProposalManager> proposalManagerProvider;

	public CoverModuleFactory(
			CoverModule module,
			Provider<Application> applicationProvider,
			Provider<KaraokeCatalog> karaokeCatalogProvider,
			Provider<ProposalManager> proposalManagerProvider) {
		// These assert checks run only when the JVM has assertions enabled; otherwise a null
		// provider is stored and only fails with a NullPointerException inside get().
		assert module != null;
		this.module = module;
		assert applicationProvider != null;
		this.applicationProvider = applicationProvider;
		assert karaokeCatalogProvider != null;
		this.karaokeCatalogProvider = karaokeCatalogProvider;
		assert proposalManagerProvider != null;
		this.proposalManagerProvider = proposalManagerProvider;
	}

	@Override
	public CoverPlayerController get() {
		// Providers are read on every call, so each get() returns whatever provideController
		// builds for those values, which here is a new CoverPlaybackManager.
		CoverPlayerController provided =
				module
						.provideController(
								applicationProvider.get(),
								karaokeCatalogProvider.get(),
								proposalManagerProvider.get());
		// A null from the module is turned into an exception instead of being handed back.
		if (provided == null) {
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<CoverPlayerController> create(
			CoverModule module,
			Provider<Application> applicationProvider,
			Provider<KaraokeCatalog> karaokeCatalogProvider,
			Provider<ProposalManager> proposalManagerProvider) {
		return new CoverModuleFactory(
				module,
				applicationProvider,
				karaokeCatalogProvider,
				proposalManagerProvider);
	}
}

/*
 * Fills the injected fields of the proposal-editing activity. The ConfiguredActivity injector runs
 * first, then two fields are set from the catalog and proposal-manager providers, with one get()
 * call on each provider per injection. The static create method builds the injector from the same
 * three dependencies.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditionProposalActivityMembersInjector
        implements MembersInjector<EditionProposalActivity> {
    private final MembersInjector<ConfiguredActivity> baseInjector;
    private final Provider<KaraokeCatalog> karaokeCatalogProvider;
    private final Provider<ProposalManager> proposalManagerProvider;

    public EditionProposalActivityMembersInjector(
            MembersInjector<ConfiguredActivity> baseInjector,
            Provider<KaraokeCatalog> karaokeCatalogProvider,
            Provider<ProposalManager> proposalManagerProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null dependency is
        // stored here and fails later, on the first injection that uses it.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert karaokeCatalogProvider != null;
        this.karaokeCatalogProvider = karaokeCatalogProvider;
        assert proposalManagerProvider != null;
        this.proposalManagerProvider = proposalManagerProvider;
    }

    @Override
    public void injectMembers(EditionProposalActivity instance) {
        // A null target is rejected before any injector or provider is touched, so nothing is
        // injected in part.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members come first, so ConfiguredActivity's fields are in place before this
        // subclass's own fields are set.
        baseInjector.injectMembers(instance);
        instance.proposalManager = karaokeCatalogProvider.get();
        instance.feedManager = proposalManagerProvider.get();
    }

    public static MembersInjector<EditionProposalActivity> create(
            MembersInjector<ConfiguredActivity> baseInjector,
            Provider<KaraokeCatalog> karaokeCatalogProvider,
            Provider<ProposalManager> proposalManagerProvider) {
        return new EditionProposalActivityMembersInjector(
        baseInjector, karaokeCatalogProvider, proposalManagerProvider);
    }
}

package com.belberio.apps.karaokey.fragments;

import com.belberio.apps.karaokey.managers.proposal.ProposalManager;

/**
 * <p/>
 * A members injector implementation for {@link FindAProposalFragment}.
 */
public final class FindAProposalFragment_MembersInjector implements b.a_2<FindAProposalFragment> {

    /**
     * Fills fields declared in InjectableFragment before this class's own.
     */
    private final b.a_2<InjectableFragment> parentInjector;
    private final d.a.a_2<ProposalManager> proposalManager;

    public FindAProposalFragment_MembersInjector(
            b.a_2<InjectableFragment> parentInjector,
            d.a.a_2<ProposalManager> proposalManagerProvider) {
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert proposalManagerProvider != null;
        this.proposalManager = proposalManagerProvider;
    }

    @Override
    public void a(FindAProposalFragment instance) {
        // A null fragment fails at once, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.a(instance);
        // Each injection asks the provider again through b().
        instance.proposalManager = proposalManager.b();
    }

    public static b.a_2<FindAProposalFragment> create(
            b.a_2<InjectableFragment> parentInjector,
            d.a.a_2<ProposalManager> proposalManagerProvider) {
        return new FindAProposalFragment_MembersInjector(
                parentInjector,
                proposalManagerProvider);
    }
}

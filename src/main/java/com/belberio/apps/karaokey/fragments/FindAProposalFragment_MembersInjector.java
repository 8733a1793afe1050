/*
 * Sets the ProposalManager field on a FindAProposalFragment after the InjectableFragment injector
 * has handled the inherited members. The null check on the instance throws before either injector
 * runs, and create() builds the same object as the constructor.
 */
package com.belberio.apps.karaokey.fragments;

import com.belberio.apps.karaokey.managers.proposal.ProposalManager;

/**
 * <p/>
 * A members injector implementation for {@link FindAProposalFragment}.
 */
public final class FindAProposalFragment_MembersInjector implements dagger.MembersInjector<FindAProposalFragment> {

    private final dagger.MembersInjector<InjectableFragment> parentInjector;
    /**
     * Named proposalManager although it holds a provider; get() is called on it on each injection.
     */
    private final javax.inject.Provider<ProposalManager> proposalManager;

    public FindAProposalFragment_MembersInjector(
            dagger.MembersInjector<InjectableFragment> parentInjector,
            javax.inject.Provider<ProposalManager> proposalManagerProvider) {
        // Without assertions enabled these checks do nothing, and a null argument is stored as it
        // is.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert proposalManagerProvider != null;
        this.proposalManager = proposalManagerProvider;
    }

    @Override
    public void injectMembers(FindAProposalFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        // Each injection asks the provider again through get().
        instance.proposalManager = proposalManager.get();
    }

    public static dagger.MembersInjector<FindAProposalFragment> create(
            dagger.MembersInjector<InjectableFragment> parentInjector,
            javax.inject.Provider<ProposalManager> proposalManagerProvider) {
        return new FindAProposalFragment_MembersInjector(
                parentInjector,
                proposalManagerProvider);
    }
}

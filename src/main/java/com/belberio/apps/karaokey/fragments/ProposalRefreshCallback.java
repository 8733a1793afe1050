/*
 * Feeds the karaoke-specific proposal list into FindAProposalFragment: on success the list goes to
 * the view, while on error the view is given an empty list before the error is reported through
 * the fragment error handler.
 */
package com.belberio.apps.karaokey.fragments;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.managers.RetrofitErrorHandler;
import com.belberio.apps.karaokey.models.proposal.Proposal;

import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;

class ProposalRefreshCallback extends RequestCallback<List<Proposal>> {
    final FindAProposalFragment fragment;

    ProposalRefreshCallback(FindAProposalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Proposal> proposals) {
        fragment.proposalListView.setIsLoadingBottomList(false);
        fragment.proposalListView.setProposals(proposals);
    }

    @Override
    public void onError(RetrofitError error) {
        fragment.proposalListView.setIsLoadingBottomList(false);
        // After an error no proposals are shown, rather than keeping the previous list as
        // ProposalListCallback does.
        fragment.proposalListView.setProposals(Collections.<Proposal>emptyList());
        RetrofitErrorHandler.handleFragmentError(fragment, error);
    }

}

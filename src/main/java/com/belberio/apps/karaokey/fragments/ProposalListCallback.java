/*
 * Feeds the general public-proposal list into the list view of FindAProposalFragment. On success
 * it passes the proposals to setProposals and clears the bottom loader. On error it leaves the
 * shown proposals as they are and sends the error to the shared fragment error handler before
 * clearing the loader.
 */
package com.belberio.apps.karaokey.fragments;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.managers.RetrofitErrorHandler;
import com.belberio.apps.karaokey.models.proposal.Proposal;

import java.util.List;

import retrofit.RetrofitError;

class ProposalListCallback extends RequestCallback<List<Proposal>> {
    final FindAProposalFragment fragment;

    ProposalListCallback(FindAProposalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Proposal> proposals) {
        fragment.proposalListView.setProposals(proposals);
        fragment.proposalListView.setIsLoadingBottomList(false);
    }

    @Override
    public void onError(RetrofitError error) {
        // The error handler receives the fragment before any list view state is changed.
        RetrofitErrorHandler.handleFragmentError(fragment, error);
        // The bottom loader flag is cleared on both success and error, and so is a pull to refresh.
        fragment.proposalListView.setIsLoadingBottomList(false);
        fragment.proposalListView.stopRefreshing();
    }
}

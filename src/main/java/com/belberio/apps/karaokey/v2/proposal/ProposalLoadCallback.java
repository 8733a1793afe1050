/*
 * Delivers the waiting-proposal fetch result to the activity's list, stopping the bottom loader on
 * both success and failure.
 */
package com.belberio.apps.karaokey.v2.proposal;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.proposal.Proposal;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

class ProposalLoadCallback extends RequestCallback<List<Proposal>> {

    final WaitingProposalActivity activity;

    ProposalLoadCallback(WaitingProposalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Proposal> data) {
        activity.proposalList.setIsLoadingBottomList(false);
        activity.proposalList.setProposals(data);
    }

    @Override
    public void onError(RetrofitError error) {
        activity.proposalList.setIsLoadingBottomList(false);
        // On failure the list is emptied so the empty view shows, then the activity handles the
        // error.
        activity.proposalList.setProposals(new ArrayList<Proposal>());
        activity.handleRetrofitError(error);
    }
}

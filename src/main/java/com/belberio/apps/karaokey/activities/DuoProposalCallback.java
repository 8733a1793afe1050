/*
 * Delivers the result of a Proposal request to DuoProposalActivity: a success hands the proposal
 * to showProposal, and a failure hides the activity's progress bar and passes the error to its
 * shared Retrofit error handler.
 */
package com.belberio.apps.karaokey.activities;

import android.view.View;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.proposal.Proposal;

import retrofit.RetrofitError;

class DuoProposalCallback extends RequestCallback<Proposal> {
    final DuoProposalActivity owner;

    DuoProposalCallback(DuoProposalActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Proposal proposal) {
        this.owner.showProposal(proposal);
    }

    @Override
    public void onError(RetrofitError error) {
        // The bar is hidden first so it does not stay visible, whatever the handler then shows.
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.handleRetrofitError(error);
    }
}

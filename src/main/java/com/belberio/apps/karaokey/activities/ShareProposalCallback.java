/*
 * Handles the result of loading a proposal for ShareProposalActivity. Success stores the proposal
 * on the activity and passes it to the bottom banner; failure shows a generic error toast and
 * closes the screen.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class ShareProposalCallback extends RequestCallback<Proposal> {

    final ShareProposalActivity activity;

    ShareProposalCallback(ShareProposalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Proposal proposal) {
        // This must come first, because the banner is given the activity's field rather than the
        // parameter.
        activity.proposal = proposal;
        activity.bottomBanner.setProposal(activity.proposal);
    }

    @Override
    public void onError(RetrofitError retrofitException) {
        MessageUtils.showShortToast(activity, activity.getString(R.string.error_oops_something_went_wrong));
        activity.finish();
    }

}

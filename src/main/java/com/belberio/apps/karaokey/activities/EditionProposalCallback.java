package com.belberio.apps.karaokey.activities;

import android.widget.Toast;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class EditionProposalCallback extends RequestCallback<Proposal> {
    final EditionProposalActivity owner;

    EditionProposalCallback(EditionProposalActivity owner) {

        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Proposal proposal) {
        // The title comes from the activity's current proposal, not from the returned one.
        String message = owner.getString(R.string.edition_proposal_success_update,
                owner.proposal.getKaraoke().getTitle());
        Toast.makeText(owner, message, Toast.LENGTH_SHORT).show();
        owner.finish();
    }

    @Override
    public void onError(RetrofitError error) {
        // The failure handling is posted to the root view so it runs on the UI thread.
        owner.rootView.post(new EditionFailureRunnable(this));
    }
}

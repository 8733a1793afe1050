package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

/**
 * user is set to the loaded current user before setupDetails runs, so the details and the guest
 * list see it.
 */
class InviteProposalUserCallback extends CurrentUserCallback {
    final InviteProposalActivity owner;

    InviteProposalUserCallback(InviteProposalActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onUserLoaded(BasicUser currentUser) {
        this.owner.user = currentUser;
        this.owner.setupDetails();
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        this.owner.handleRetrofitError(retrofitError);
    }
}

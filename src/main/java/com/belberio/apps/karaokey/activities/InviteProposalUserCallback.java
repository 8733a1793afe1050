package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

/**
 * selectedUser is set to the loaded current user before submitInvitation runs, so the submission
 * sees it.
 */
class InviteProposalUserCallback extends CurrentUserCallback {
    final InviteProposalActivity owner;

    InviteProposalUserCallback(InviteProposalActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onUserLoaded(BasicUser currentUser) {
        this.owner.selectedUser = currentUser;
        this.owner.submitInvitation();
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        this.owner.handleRetrofitError(retrofitError);
    }
}

/*
 * Reacts to sending a proposal invite. Success shows a confirmation toast and closes
 * ShareProposalActivity; failure shows a snackbar anchored on the followings list and leaves the
 * screen open.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class ShareProposalInviteCallback extends RequestCallback<Void> {

    final ShareProposalActivity activity;

    ShareProposalInviteCallback(ShareProposalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void feedback) {
        // The toast uses the application context because it is shown while the activity is
        // finishing.
        MessageUtils.showShortToast(activity.getApplicationContext(), activity.getString(R.string.share_proposal_invite_success));
        activity.finish();
    }

    @Override
    public void onError(RetrofitError retrofitException) {
        MessageUtils.showSnackbar(activity.followingsList, R.string.share_proposal_invite_fail);
    }

}

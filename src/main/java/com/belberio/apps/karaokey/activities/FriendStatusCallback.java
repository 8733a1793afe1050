/*
 * Updates a friend's row in the Facebook friends adapter after a follow or unfollow request, and
 * reports failures with a toast.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class FriendStatusCallback extends FollowCallback {
    final FacebookFriendsActivity owner;

    FriendStatusCallback(FacebookFriendsActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(String userId, int followState) {
        // A followState of 1 marks the user as followed; any other value, such as 0, marks them as
        // not followed.
        owner.friendsAdapter.updateFollowState(userId, followState == 1);
    }

    @Override
    public void onFailure(String userId, RetrofitError error) {
        // On failure the row is reset to not followed, whatever the request was, before the
        // generic error toast is shown.
        owner.friendsAdapter.setFollowed(userId, false);
        MessageUtils.showShortToast(owner, owner.getString(R.string.error_oops_something_went_wrong));
    }
}

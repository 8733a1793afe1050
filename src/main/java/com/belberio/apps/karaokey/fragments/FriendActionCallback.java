/*
 * Reports follow and unfollow results back to the adapter of FindFriendsFragment: on success it
 * sets the user's follow state, and on failure it clears the pending state and shows a generic
 * error toast.
 */
package com.belberio.apps.karaokey.fragments;

import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class FriendActionCallback extends FollowCallback {
    final FindFriendsFragment fragment;

    FriendActionCallback(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String userUuid, int newFriendStatus) {
        // Only status 1 passes true; any other value, for example 0 or 2, passes false.
        fragment.adapter.updateFollowState(userUuid, newFriendStatus == 1);
    }

    @Override
    public void onFailure(String userUuid, RetrofitError error) {
        fragment.adapter.setPendingState(userUuid, false);
        MessageUtils.showShortToast(fragment.getContext(), fragment.getString(R.string.error_oops_something_went_wrong));
    }

}

/*
 * Handles the response listing the users that ShareProposalActivity can invite. On success the
 * list is rendered through showFollowers, and on either outcome both loading indicators are
 * cleared so the list can load again.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import java.util.List;

import retrofit.RetrofitError;

class ShareProposalFriendsCallback extends RequestCallback<List<BasicUser>> {

    final ShareProposalActivity activity;

    ShareProposalFriendsCallback(ShareProposalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<BasicUser> followings) {
        ShareProposalActivity.showFollowers(activity, followings);
        activity.followingsList.setIsLoadingBottomList(false);
        activity.followingsList.setRefreshing(false);
    }

    @Override
    public void onError(RetrofitError retrofitException) {
        // Failure shows no message; the list only stops showing that it is loading.
        activity.followingsList.setIsLoadingBottomList(false);
        activity.followingsList.setRefreshing(false);
    }

}

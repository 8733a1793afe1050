/*
 * Delivers the result of a following request to FollowsActivity, handing the list to the following
 * page and stopping that page's loading indicators.
 */
package com.belberio.apps.karaokey.v2.follows;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import java.util.List;

import retrofit.RetrofitError;

class FollowingCallback extends RequestCallback<List<BasicUser>> {

    final FollowsActivity activity;

    FollowingCallback(FollowsActivity activity) {
        this.activity = activity;
    }

    /**
     * On success and on error both the refresh and bottom-loading indicators stop.
     */
    @Override
    public void onSuccess(List<BasicUser> result) {
        // The result replaces both the activity's following list and the view's list; it is not
        // appended.
        activity.setFollowing(result);
        activity.followingView.setIsLoadingBottomList(false);
        activity.followingView.setRefreshing(false);
    }

    @Override
    public void onError(RetrofitError error) {
        // On error the list already shown stays unchanged.
        activity.followingView.setIsLoadingBottomList(false);
        activity.followingView.setRefreshing(false);
    }

}

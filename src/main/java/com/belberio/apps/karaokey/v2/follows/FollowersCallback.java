/*
 * Delivers the result of a followers request to FollowsActivity, handing the list to the followers
 * page and stopping that page's loading indicators.
 */
package com.belberio.apps.karaokey.v2.follows;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import java.util.List;

import retrofit.RetrofitError;

class FollowersCallback extends RequestCallback<List<BasicUser>> {

    final FollowsActivity activity;

    FollowersCallback(FollowsActivity activity) {
        this.activity = activity;
    }

    /**
     * On success both the refresh and bottom-loading indicators stop. On error both indicators
     * stop as well.
     */
    @Override
    public void onSuccess(List<BasicUser> basicUsers) {
        // The result replaces both the activity's followers list and the view's list; it is not
        // appended.
        activity.setFollowers(basicUsers);
        activity.followersView.setRefreshing(false);
        activity.followersView.setIsLoadingBottomList(false);
    }

    @Override
    public void onError(RetrofitError error) {
        // On error the list already shown stays unchanged.
        activity.followersView.setRefreshing(false);
        activity.followersView.setIsLoadingBottomList(false);
    }
}

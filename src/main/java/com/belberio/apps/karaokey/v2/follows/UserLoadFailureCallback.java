/*
 * Handles fetching a user other than the signed-in one for FollowsActivity: on success it sets up
 * the screen with that user, and on failure it closes the screen.
 */
package com.belberio.apps.karaokey.v2.follows;

import com.belberio.apps.karaokey.managers.callbacks.UserFetchCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

class UserLoadFailureCallback extends UserFetchCallback {
    final FollowsActivity activity;

    UserLoadFailureCallback(FollowsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(RetrofitError error) {
        activity.closeActivity();
    }

    @Override
    public void onUserLoaded(BasicUser user) {
        activity.setupWithUser(user);
    }
}

/*
 * Handles loading the signed-in user for FollowsActivity: a loaded user sets up the screen, and a
 * failed request closes it.
 */
package com.belberio.apps.karaokey.v2.follows;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

class UserLoadCallback extends CurrentUserCallback {

    final FollowsActivity activity;

    UserLoadCallback(FollowsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(BasicUser user) {
        activity.setupWithUser(user);
    }

    @Override
    public void onFailure(RetrofitError error) {
        activity.closeActivity();
    }
}

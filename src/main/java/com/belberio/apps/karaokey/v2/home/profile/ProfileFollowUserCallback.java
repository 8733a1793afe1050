/*
 * Passes the result of loading the logged-in user to the owning ProfileView, with the superclass
 * handler running first in both cases. On success the spinner is hidden and the profile is bound;
 * on failure the error text replaces the content.
 */
package com.belberio.apps.karaokey.v2.home.profile;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

/**
 * Update {@link ProfileView} data when loaded asynchronously.
 */
class ProfileFollowUserCallback extends CurrentUserCallback {

    final ProfileView profileView;

    ProfileFollowUserCallback(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onUserLoaded(BasicUser user) {
        super.onUserLoaded(user);
        profileView.updateLoadingState(false, false);
        profileView.bindProfile(user);
    }

    @Override
    public void onFailure(RetrofitError error) {
        super.onFailure(error);
        profileView.updateLoadingState(false, true);
    }
}

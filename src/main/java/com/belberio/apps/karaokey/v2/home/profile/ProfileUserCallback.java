/*
 * Passes the result of fetching another user by UUID to the owning ProfileView, with the
 * superclass handler running first in both cases. Success hides the spinner and binds the profile,
 * while failure switches the view to its error text and also shows a long toast with a fixed
 * message.
 */
package com.belberio.apps.karaokey.v2.home.profile;

import android.widget.Toast;

import com.belberio.apps.karaokey.managers.callbacks.UserFetchCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

/**
 * Update {@link ProfileView} data when loaded asynchronously.
 */
class ProfileUserCallback extends UserFetchCallback {

    final ProfileView profileView;

    ProfileUserCallback(ProfileView profileView) {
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

        Toast.makeText(profileView.getContext(), "Could not retrieve the user, try again later", Toast.LENGTH_LONG).show();
    }
}

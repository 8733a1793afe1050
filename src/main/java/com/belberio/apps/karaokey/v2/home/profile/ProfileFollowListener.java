package com.belberio.apps.karaokey.v2.home.profile;

import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;

import retrofit.RetrofitError;

/**
 * Listens to success of the "follow" and "unfollow" actions and updates
 * {@link ProfileView} when the user follows or unfollows someone.
 */
class ProfileFollowListener extends FollowCallback {

    final ProfileView profileView;

    ProfileFollowListener(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onSuccess(String userUuid, int followModificationType) {
        // 1 switches to the "followed" button and 2 to the "follow" button. Any other value leaves
        // the buttons and the progress bar unchanged.
        if (followModificationType == 1) {
            profileView.setFollowUI(true);
        } else if (followModificationType == 2) {
            profileView.setFollowUI(false);
        }
    }

    @Override
    public void onFailure(String userUuid, RetrofitError error) {

    }
}

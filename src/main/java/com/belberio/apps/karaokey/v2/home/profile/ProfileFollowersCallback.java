package com.belberio.apps.karaokey.v2.home.profile;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Update {@link ProfileView} view display according to the state of the "follow" link between the
 * logged in user and the profile user.
 */
class ProfileFollowersCallback extends RequestCallback<List<BasicUser>> {

    final ProfileView profileView;

    ProfileFollowersCallback(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onSuccess(List<BasicUser> users) {
        // users holds everyone the logged-in user follows. The "followed" button shows only if the
        // displayed profile's uuid is among them.
        profileView.setFollowUI(UserPrefs.containsUser(users, profileView.userUuid));
    }

    /**
     * On error both follow buttons stay hidden, because bindProfile hid them.
     */
    @Override
    public void onError(RetrofitError error) {
    }
}

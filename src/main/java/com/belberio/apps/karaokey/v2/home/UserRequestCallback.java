/*
 * Callback for the buyKaraoke request made in loadAvatar with the stored onboarding karaoke id.
 */
package com.belberio.apps.karaokey.v2.home;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import retrofit.RetrofitError;

class UserRequestCallback extends CurrentUserCallback {
    final HomeActivity homeActivity;

    UserRequestCallback(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onUserLoaded(BasicUser userImage) {
        // Clearing the id on success stops loadAvatar from sending the request again on later
        // starts.
        UserPrefs.saveOnboardingKaraokeId(homeActivity.getApplicationContext(),
                null);
    }

    @Override
    public void onFailure(RetrofitError error) {
    }
}

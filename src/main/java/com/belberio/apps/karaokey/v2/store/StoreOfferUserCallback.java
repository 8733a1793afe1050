/*
 * Fills StoreOfferActivity's user header once the current user loads: the username text, and a
 * profile picture loaded with Picasso, fitted, center-cropped and shown with the default user icon
 * as a placeholder. A failed fetch shows an error snackbar anchored on the profile picture view.
 */
package com.belberio.apps.karaokey.v2.store;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

import retrofit.RetrofitError;

class StoreOfferUserCallback extends CurrentUserCallback {
    final StoreOfferActivity activity;

    StoreOfferUserCallback(StoreOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(BasicUser user) {
        // The parent handler runs first in both callbacks.
        super.onUserLoaded(user);

        activity.usernameText.setText(user.getUsername());
        Picasso.with(activity.getApplicationContext())
                .load(user.getProfilePicture())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_default_user)
                .into(activity.profilePicture);
    }

    @Override
    public void onFailure(RetrofitError error) {
        super.onFailure(error);

        MessageUtils.showSnackbar(activity.profilePicture, R.string.error_retrieving_user);
    }
}

/*
 * Loads the current user into StoreActivity and then finishes its setup: the balance of one fixed
 * currency becomes credits, then the views and billing are set up in that order. A failed load is
 * retried after 1.5 seconds, but only while the activity is visible.
 */
package com.belberio.apps.karaokey.v2.store;

import android.os.Handler;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import retrofit.RetrofitError;

class UserLoadCallback extends CurrentUserCallback {
    final StoreActivity activity;

    UserLoadCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(BasicUser user) {
        // Loads the user.
        activity.user = user;
        activity.credits = UserPrefs.findCurrency(activity.user, "fb916425-62d0-471a-b1b6-915899665956").getBalance();
        activity.updateCanBuy();

        // Finish the setup
        activity.setupViews();
        // Billing is set up only after a user has loaded.
        activity.setupBilling();
    }

    @Override
    public void onFailure(RetrofitError error) {
        if (activity.visible)
            new Handler().postDelayed(new RetryUserLoadRunnable(this), 1500L);
    }
}

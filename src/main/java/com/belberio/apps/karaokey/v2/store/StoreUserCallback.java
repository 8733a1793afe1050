/*
 * Handles a user fetch for StoreActivity: a loaded user counts a Tapjoy karaoke purchase and
 * finishes the activity with result code 36. A failure reopens the purchase dialog, clears
 * purchased and updates the buy button. Both callbacks do nothing once the activity is no longer
 * visible.
 */
package com.belberio.apps.karaokey.v2.store;

import com.belberio.apps.karaokey.managers.analytics.StoreAnalytics;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

class StoreUserCallback extends CurrentUserCallback {
    final StoreActivity activity;

    StoreUserCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(BasicUser user) {
        if (!activity.visible) return;

        StoreAnalytics.tapjoyBuyKaraoke();
        activity.finishWithResult(36);
    }

    @Override
    public void onFailure(RetrofitError error) {
        if (!activity.visible) return;

        activity.showPurchaseDialog();
        activity.purchased = false;
        activity.updateBuyButton();
    }
}

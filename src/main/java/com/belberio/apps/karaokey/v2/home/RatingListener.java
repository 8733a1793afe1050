/*
 * Receives the Tapjoy Rating placement's availability result after onResume requests it, and
 * stores whether the rating prompt may be displayed on a later resume.
 */
package com.belberio.apps.karaokey.v2.home;

import android.util.Log;

import com.belberio.apps.karaokey.v2.rating.RatingManager;

class RatingListener implements com.belberio.android.sdk.tapjoy.PlacementCallback {
    final HomeActivity homeActivity;

    RatingListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onContentAvailable() {
        Log.d("HomeActivity-Rating", "display ratings next time");
        RatingManager.setRatingCanBeDisplayed(homeActivity, true);
    }

    @Override
    public void onContentUnavailable() {
        // Only logs; a flag already set by an earlier availability result is left as it is.
        Log.d("HomeActivity-Rating", "don't display ratings next time");
    }
}

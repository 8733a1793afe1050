/*
 * Runs after the delay set in showRatingDelayed: it checks the version, shows the rating dialog,
 * then clears the can-be-displayed flag.
 */
package com.belberio.apps.karaokey.v2.home;

import com.belberio.apps.karaokey.v2.rating.RatingManager;

class RatingDelayRunnable implements Runnable {
    final HomeActivity homeActivity;

    RatingDelayRunnable(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void run() {
        RatingManager.checkVersion(homeActivity);
        RatingManager.showRatingDialog(homeActivity);
        // Clearing the flag means a later resume shows the prompt again only after RatingListener
        // sets it anew.
        RatingManager.setRatingCanBeDisplayed(homeActivity, false);
    }
}

/*
 * Deferred task that, when run, asks the home activity to recount unread events and redraw its
 * badge.
 */
package com.belberio.apps.karaokey.v2.home;

class BadgeRefreshRunnable implements Runnable {
    final HomeActivity homeActivity;

    BadgeRefreshRunnable(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void run() {
        homeActivity.updateNotificationBadge();
    }
}

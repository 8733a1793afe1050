/*
 * Applies an unread count to the home toolbar badge on the UI thread, after the count was read in
 * updateNotificationBadge.
 */
package com.belberio.apps.karaokey.v2.home;

import android.view.View;

class NotificationBadgeUpdater implements Runnable {
    final HomeActivity homeActivity;
    final int badgeCount;

    NotificationBadgeUpdater(HomeActivity activity, int badgeCount) {

        this.homeActivity = activity;
        this.badgeCount = badgeCount;
    }

    @Override
    public void run() {
        // Example: a count of 3 shows "3". Zero or any negative count blanks the text and hides
        // the badge while it keeps its space, since it uses INVISIBLE rather than GONE.
        if (badgeCount > 0) {
            homeActivity.notificationBadge.setText(String.valueOf(badgeCount));
            homeActivity.notificationBadge.setVisibility(View.VISIBLE);
        } else {
            homeActivity.notificationBadge.setText("");
            homeActivity.notificationBadge.setVisibility(View.INVISIBLE);
        }
    }
}

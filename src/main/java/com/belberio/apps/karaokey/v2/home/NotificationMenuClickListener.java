/*
 * Click handler for the toolbar's notification action view; it opens the activity's end-side
 * notification drawer.
 */
package com.belberio.apps.karaokey.v2.home;

import android.view.View;

class NotificationMenuClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    NotificationMenuClickListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.setDrawerOpen(true);
    }
}

/*
 * Hides the store's global loader when run, but only while the activity is still visible, so a
 * post that runs after teardown does nothing.
 */
package com.belberio.apps.karaokey.v2.store;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final StoreActivity activity;

    HideProgressRunnable(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.visible) activity.globalLoader.setVisibility(View.GONE);
    }
}

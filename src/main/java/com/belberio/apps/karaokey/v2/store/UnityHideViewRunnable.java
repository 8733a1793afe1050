/*
 * Posted by UnityAdsListener when no reward follows; it hides the store's loader if the view
 * exists and does not check visibility.
 */
package com.belberio.apps.karaokey.v2.store;

import android.view.View;

class UnityHideViewRunnable implements Runnable {
    final UnityAdsListener owner;

    UnityHideViewRunnable(UnityAdsListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.globalLoader != null)
            owner.activity.globalLoader.setVisibility(View.GONE);
    }
}

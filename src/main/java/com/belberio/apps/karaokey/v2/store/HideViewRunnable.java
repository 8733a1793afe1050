/*
 * Posted by AdColonyListener when no video can play; it reaches the store activity through that
 * listener and hides the loader if the view exists.
 */
package com.belberio.apps.karaokey.v2.store;

import android.view.View;

class HideViewRunnable implements Runnable {
    final AdColonyListener owner;

    HideViewRunnable(AdColonyListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.globalLoader != null) owner.activity.globalLoader.setVisibility(View
                .GONE);
    }
}

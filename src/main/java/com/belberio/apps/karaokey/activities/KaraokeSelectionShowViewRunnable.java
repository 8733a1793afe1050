package com.belberio.apps.karaokey.activities;

import android.view.View;

/**
 * Makes progressCommunityText visible. It touches a view, so it must run on the UI thread.
 */
class KaraokeSelectionShowViewRunnable implements Runnable {

    final KaraokeSelectionActivity owner;

    KaraokeSelectionShowViewRunnable(KaraokeSelectionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.progressCommunityText.setVisibility(View.VISIBLE);
    }
}

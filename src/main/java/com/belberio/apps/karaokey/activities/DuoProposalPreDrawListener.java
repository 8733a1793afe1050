/*
 * Starts the activity's postponed enter transition on the first pre-draw pass, after layout, and
 * then removes itself so later frames skip it.
 */
package com.belberio.apps.karaokey.activities;

import android.view.ViewTreeObserver;

class DuoProposalPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final DuoProposalActivity activity;

    DuoProposalPreDrawListener(DuoProposalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
        activity.startPostponedEnterTransition();
        // Returning true lets this frame draw.
        return true;
    }
}

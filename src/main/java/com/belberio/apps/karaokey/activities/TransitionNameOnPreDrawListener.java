/*
 * Assigns the shared-element transition name to the duo proposal's cover picture just before the
 * window's first draw.
 */
package com.belberio.apps.karaokey.activities;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.belberio.apps.yousing.R;

class TransitionNameOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DuoProposalActivity owner;

    TransitionNameOnPreDrawListener(DuoProposalActivity owner) {

        super();
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself at once, so it acts on a single pre-draw pass only.
        owner.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);

        // setTransitionName exists only from Lollipop (API 21), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View cover = owner.findViewById(R.id.duo_proposal_karaoke_picture);
            if (cover != null) {
                cover.setTransitionName(owner.getResources().getString(R.string.transition_cover));
            }
        }
        // Returning true lets the pending draw go ahead unchanged.
        return true;
    }
}

/*
 * Animator end callback for KaraokeSelectionView's circular reveal. After a hide it makes the view
 * GONE and clears hiding, and on every end it clears showing, so the next show or hide is
 * accepted.
 */
package com.belberio.apps.karaokey.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RevealAnimatorListener extends AnimatorListenerAdapter {
    final KaraokeSelectionView owner;

    RevealAnimatorListener(KaraokeSelectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.hiding) {
            owner.setVisibility(View.GONE);
            owner.hiding = false;
        }

        owner.showing = false;
    }
}

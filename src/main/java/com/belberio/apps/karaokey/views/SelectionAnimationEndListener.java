/*
 * Animation end callback for KaraokeSelectionView's pre-Lollipop slide, matching
 * RevealAnimatorListener. A finished hide makes the owner GONE and clears hiding, and showing is
 * cleared on every end, so show and hide stop being ignored.
 */
package com.belberio.apps.karaokey.views;

import android.view.View;
import android.view.animation.Animation;

class SelectionAnimationEndListener implements Animation.AnimationListener {

    final KaraokeSelectionView owner;

    SelectionAnimationEndListener(KaraokeSelectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.hiding) {
            owner.setVisibility(View.GONE);
            owner.hiding = false;
        }

        owner.showing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

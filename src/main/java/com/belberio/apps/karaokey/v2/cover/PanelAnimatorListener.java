/*
 * Panel animation listener that acts only when an animation ends: it sets the container's bottom
 * margin to the panel height and requests a layout, so the container leaves the panel's height
 * free at the bottom.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.animation.Animator;

class PanelAnimatorListener implements Animator.AnimatorListener {

    final CoverPlayerPanelContainer panelContainer;

    PanelAnimatorListener(CoverPlayerPanelContainer panelContainer) {
        this.panelContainer = panelContainer;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panelContainer.containerParams.setMargins(0, 0, 0, panelContainer.panelHeight);
        panelContainer.container.requestLayout();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}

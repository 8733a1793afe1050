/*
 * Animation that moves a FrameLayout child's bottom margin linearly from 0 to endMargin.
 */
package com.belberio.apps.karaokey.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

class SlideDownAnimation extends Animation {
    final KaraokeSelectionView owner;
    final FrameLayout layout;

    final int endMargin;

    SlideDownAnimation(KaraokeSelectionView owner, FrameLayout theView, int endMargin) {
        this.owner = owner;
        this.layout = theView;
        this.endMargin = endMargin;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        float alpha = interpolatedTime;
        float beta = 1 - alpha;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // The margin is endMargin x t. For example, endMargin -400 gives 0 at t 0, -200 at t 0.5
        // and -400 at t 1. The cast needs the layout's parent to be a FrameLayout.
        params.bottomMargin = (int) (endMargin * alpha + 0 * beta);
        layout.setLayoutParams(params);
    }

}

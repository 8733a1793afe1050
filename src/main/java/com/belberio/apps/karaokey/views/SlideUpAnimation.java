/*
 * Animation that sets a FrameLayout child's bottom margin on each frame, blending two values by
 * the interpolated time.
 */
package com.belberio.apps.karaokey.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

class SlideUpAnimation extends Animation {
    final KaraokeSelectionView owner;
    final FrameLayout layout;
    final int startMargin;
    final int endMargin;

    SlideUpAnimation(KaraokeSelectionView owner, FrameLayout theView, int startMargin, int endMargin) {
        this.owner = owner;
        this.layout = theView;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        float alpha = interpolatedTime;
        float beta = 1 - alpha;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // At t 0 the margin equals endMargin, and at t 1 it equals startMargin. For example,
        // startMargin 48 and endMargin -400 give -400, then -176 at t 0.5, then 48. An
        // interpolated time above 1 carries the margin past 48.
        params.bottomMargin = (int) (startMargin * alpha + endMargin * beta);
        layout.setLayoutParams(params);
    }

}

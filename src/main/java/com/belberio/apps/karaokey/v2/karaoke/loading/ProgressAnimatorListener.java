/*
 * Keeps the radio group container and the arrow animation in step with an expand/collapse
 * animation. A flag flips at each animation end. Starts therefore alternate between showing the
 * container and playing the arrow forward, and reversing the arrow, with the container then hidden
 * once that animation ends.
 */
package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener for animations started, and ended, for the LoadingActivity container.
 */
class ProgressAnimatorListener extends AnimatorListenerAdapter {

    final LoadingActivity activity;
    private boolean expanded;

    ProgressAnimatorListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!expanded) {
            activity.radioGroupContainer.setVisibility(View.VISIBLE);
            activity.arrowAnimator.start();
        } else {
            activity.arrowAnimator.reverse();
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (expanded) activity.radioGroupContainer.setVisibility(View.GONE);
        expanded = !expanded;
    }
}

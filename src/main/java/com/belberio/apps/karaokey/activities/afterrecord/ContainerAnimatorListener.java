/*
 * Shows and hides the voice-adjustment container around its slide animation and turns the arrow
 * with it, alternating direction on each run.
 */
package com.belberio.apps.karaokey.activities.afterrecord;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ContainerAnimatorListener extends AnimatorListenerAdapter {

    /**
     * False means the next run shows the container; it is flipped at the end of every animation.
     */
    private boolean reversed;

    final AfterRecordActivity activity;

    ContainerAnimatorListener(AfterRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!reversed) {
            activity.voiceAdjustmentContainer.setVisibility(View.VISIBLE);
            activity.arrowRotationAnimator.start();
        } else {
            activity.arrowRotationAnimator.reverse();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The container is hidden only after the reverse run ends, so it stays visible while that
        // animation plays.
        if (reversed) {
            activity.voiceAdjustmentContainer.setVisibility(View.INVISIBLE);
        }

        reversed = !reversed;
    }
}

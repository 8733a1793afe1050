/*
 * Builds the container slide animator once the container has been measured. On the first global
 * layout it records the measured height and creates a 200 ms accelerating animator of
 * containerTranslationY from 0 to that height, with the activity's shared listener attached.
 */
package com.belberio.apps.karaokey.activities.afterrecord;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AfterRecordActivity activity;

    ContainerLayoutListener(AfterRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so this runs for one layout pass only; otherwise a new animator would be
        // built on every layout.
        activity.voiceAdjustmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        activity.containerHeight = activity.voiceAdjustmentContainer.getMeasuredHeight();
        // ObjectAnimator drives a containerTranslationY setter on the activity by reflection.
        activity.slideAnimator = ObjectAnimator.ofInt(activity, "containerTranslationY", 0, activity.containerHeight);
        activity.slideAnimator.setDuration(200L);
        activity.slideAnimator.setInterpolator(new AccelerateInterpolator());
        activity.slideAnimator.addListener(activity.animatorListener);
    }
}

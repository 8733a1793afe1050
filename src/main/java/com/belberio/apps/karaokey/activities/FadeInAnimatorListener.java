/*
 * Runs the second stage of the calibration page transition. When the previous animation ends, it
 * removes the first page and fades the headset page in over 100 ms with a decelerate curve. It
 * then hands the end of that fade to ClickEnablingAnimatorListener.
 */
package com.belberio.apps.karaokey.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class FadeInAnimatorListener extends AnimatorListenerAdapter {
    final UltrasonicCalibrationFadeTask owner;

    FadeInAnimatorListener(UltrasonicCalibrationFadeTask owner) {

        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        owner.activity.calibrationPage1.setVisibility(View.GONE);
        // Alpha is set to 0 before the page is made visible, so the page does not show for a frame
        // at full opacity before the fade starts.
        owner.activity.headsetPage.setAlpha(0);
        owner.activity.headsetPage.setVisibility(View.VISIBLE);
        owner.activity.headsetPage.animate()
                .alpha(1)
                .setDuration(100)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new ClickEnablingAnimatorListener(this));
    }
}

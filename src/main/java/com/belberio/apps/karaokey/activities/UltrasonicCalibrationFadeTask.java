/*
 * Fades calibrationPage1 out over 100 ms with an accelerating curve and attaches a
 * FadeInAnimatorListener built with this task.
 */
package com.belberio.apps.karaokey.activities;

import android.view.animation.AccelerateInterpolator;

class UltrasonicCalibrationFadeTask implements Runnable {

    final UltrasonicCalibrationActivity activity;

    UltrasonicCalibrationFadeTask(UltrasonicCalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.calibrationPage1.animate().alpha(0).setDuration(100L).setInterpolator(new AccelerateInterpolator()).setListener(new FadeInAnimatorListener(this));
    }

}

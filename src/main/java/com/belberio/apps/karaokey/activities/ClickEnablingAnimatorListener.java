/*
 * Runs when the headset page finishes fading in. Only then does it make the calibration activity
 * the icon's click listener and set the activity's state to 1, so clicks are wired up only once
 * the page is fully shown.
 */
package com.belberio.apps.karaokey.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ClickEnablingAnimatorListener extends AnimatorListenerAdapter {
    final FadeInAnimatorListener owner;

    ClickEnablingAnimatorListener(FadeInAnimatorListener owner) {

        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.owner.activity.iconText.setOnClickListener(owner.owner.activity);
        owner.owner.activity.state = 1;
    }
}

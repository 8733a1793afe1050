/*
 * Re-applies the final visibility of the update-password progress view when its fade ends, so the
 * view ends up VISIBLE or GONE to match the requested state after the alpha change.
 */
package com.belberio.apps.karaokey.v2.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProgressAnimatorListener extends AnimatorListenerAdapter {
    final UpdatePasswordActivity activity;
    final boolean visible;

    ProgressAnimatorListener(UpdatePasswordActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

/*
 * When a ResetPasswordActivity animation ends, sets the progress view to VISIBLE if the flag given
 * at construction is true and to GONE if it is false, so a hidden view takes no layout space.
 */
package com.belberio.apps.karaokey.v2.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ResetPasswordShowAnimationListener extends AnimatorListenerAdapter {
	final ResetPasswordActivity	activity;
	final boolean				visible;

	ResetPasswordShowAnimationListener(ResetPasswordActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		activity.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}

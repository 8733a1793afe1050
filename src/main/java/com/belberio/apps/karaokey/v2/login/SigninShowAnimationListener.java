/*
 * When a SigninActivity animation ends, sets the progress view to VISIBLE if the flag given at
 * construction is true, and to GONE otherwise.
 */
package com.belberio.apps.karaokey.v2.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SigninShowAnimationListener extends AnimatorListenerAdapter {
	final SigninActivity	activity;
	final boolean			visible;

	SigninShowAnimationListener(SigninActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		activity.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}

/*
 * When a SigninActivity animation ends, sets the form view to GONE if the hidden flag given at
 * construction is true, and to VISIBLE otherwise.
 */
package com.belberio.apps.karaokey.v2.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SigninHideAnimationListener extends AnimatorListenerAdapter {
	final SigninActivity	activity;
	final boolean			hidden;

	SigninHideAnimationListener(SigninActivity activity, boolean hidden) {
		this.activity = activity;
		this.hidden = hidden;
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		activity.formView.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}
}

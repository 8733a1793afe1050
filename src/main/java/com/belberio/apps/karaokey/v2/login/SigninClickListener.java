/*
 * Click handler that starts sign-in by calling attemptSignIn on the SigninActivity and ignores the
 * clicked view.
 */
package com.belberio.apps.karaokey.v2.login;

import android.view.View;

class SigninClickListener implements View.OnClickListener {
	final SigninActivity	activity;

	SigninClickListener(SigninActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View menuSignIn) {
		activity.attemptSignIn();
	}
}

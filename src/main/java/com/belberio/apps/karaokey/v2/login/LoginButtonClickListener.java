/*
 * Click handler for a LoginActivity button that calls showProgress(false) on the activity and
 * ignores the clicked view.
 */
package com.belberio.apps.karaokey.v2.login;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
	final LoginActivity	activity;

	LoginButtonClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View button) {
		activity.showProgress(false);
	}
}

/*
 * Click handler that starts a password reset by calling attemptReset on the ResetPasswordActivity.
 * The clicked view is not used.
 */
package com.belberio.apps.karaokey.v2.login;

import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener {
	final ResetPasswordActivity	activity;

	ResetPasswordClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View button) {
		activity.attemptReset();
	}
}

/*
 * Click handler that starts a password update by calling attemptUpdate on the
 * UpdatePasswordActivity. The clicked view is not used.
 */
package com.belberio.apps.karaokey.v2.login;

import android.view.View;

class UpdatePasswordClickListener implements View.OnClickListener {
	final UpdatePasswordActivity	activity;

	UpdatePasswordClickListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View button) {
		activity.attemptUpdate();
	}
}

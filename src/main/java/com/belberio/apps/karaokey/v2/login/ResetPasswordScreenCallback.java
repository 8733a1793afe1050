/*
 * Toolbar listener for the reset password screen. Close finishes the activity, while back does
 * nothing here.
 */
package com.belberio.apps.karaokey.v2.login;

import com.belberio.apps.karaokey.callbacks.ToolbarListener;

class ResetPasswordScreenCallback implements ToolbarListener {
	final ResetPasswordActivity	activity;

	ResetPasswordScreenCallback(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onClose() {
		activity.finish();
	}
}

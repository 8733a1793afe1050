/*
 * Handles the outcome of loading the current user during login. Success and failure are handled
 * the same way: both mark the login as attempted and, only while the activity is resumed, finish
 * it with result false.
 */
package com.belberio.apps.karaokey.v2.login;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

class LoginResponseCallback extends CurrentUserCallback {
	final LoginActivity	activity;

	LoginResponseCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserLoaded(final BasicUser user) {
		// Set before the resumed check, so the attempt is recorded even when the activity is not
		// resumed and is not finished here.
		activity.loginAttempted = true;
		if (activity.resumed)
			activity.finishWithResult(false);
	}

	@Override
	public void onFailure(final RetrofitError error) {
		activity.loginAttempted = true;
		if (activity.resumed)
			activity.finishWithResult(false);
	}
}

package com.belberio.apps.karaokey.v2.login;

import com.belberio.apps.karaokey.managers.RequestCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Success and error both end the login screen with a false result.
 */
class LoginResponseCallback extends RequestCallback<Response> {
	final LoginActivity	activity;

	LoginResponseCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Response loginResponse) {
		// Set before the resumed check, so a paused activity still records that the attempt
		// finished.
		activity.loginAttempted = true;
		if (activity.resumed)
			activity.finishWithResult(false);
	}

	@Override
	public void onError(final RetrofitError error) {
		activity.loginAttempted = true;
		if (activity.resumed)
			activity.finishWithResult(false);
	}
}

/*
 * Receives the Facebook SDK login outcome and passes a successful result to the login activity's
 * onFacebookSuccess. Cancellation and errors are ignored here, so the activity is not told about
 * either.
 */
package com.belberio.apps.karaokey.v2.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback {
	final LoginActivity	activity;

	FacebookLoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onError(final FacebookException exception) {

	}

	@Override
	public void onSuccess(final Object loginResult) {
		onLoginResult((LoginResult) loginResult);
	}

	public void onLoginResult(final LoginResult loginResult) {
		activity.onFacebookSuccess(loginResult);
	}
}

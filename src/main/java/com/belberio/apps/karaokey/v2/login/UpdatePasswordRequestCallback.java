/*
 * Handles the reply to a password update request. Success hands control to the activity's
 * onUpdateSuccess. An error calls showProgress(false) and then shows a long Snackbar with the
 * update_password_error message, anchored on the activity's form view.
 */
package com.belberio.apps.karaokey.v2.login;

import android.support.design.widget.Snackbar;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

class UpdatePasswordRequestCallback extends RequestCallback<Response> {
	final UpdatePasswordActivity	activity;

	UpdatePasswordRequestCallback(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Response jsonObject) {
		activity.onUpdateSuccess();
	}

	@Override
	public void onError(final RetrofitError error) {
		activity.showProgress(false);
		Snackbar.make(activity.formView, R.string.update_password_error, Snackbar.LENGTH_LONG).show();
	}
}

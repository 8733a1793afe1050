/*
 * Editor action handler for the sign-in form. The login action id or IME_NULL calls attemptSignIn
 * and returns true to mark the action consumed; any other id returns false and is left to default
 * handling.
 */
package com.belberio.apps.karaokey.v2.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

class SigninEditorActionListener implements TextView.OnEditorActionListener {
	final SigninActivity	activity;

	SigninEditorActionListener(SigninActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == R.id.login || id == EditorInfo.IME_NULL) {
			activity.attemptSignIn();
			return true;
		}
		return false;
	}
}

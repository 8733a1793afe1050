/*
 * Editor action handler for the sign-up form: the sign_up action id or IME_NULL triggers
 * validateName on the activity. It returns false in every case, so the action is never reported as
 * consumed.
 */
package com.belberio.apps.karaokey.v2.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

class SignUpEditorActionListener implements TextView.OnEditorActionListener {
	final SignUpActivity	activity;

	SignUpEditorActionListener(SignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == R.id.sign_up || id == EditorInfo.IME_NULL) {
			activity.validateName();
			return false;
		}
		return false;
	}
}

/*
 * Routes the soft keyboard's send action in SupportActivity's message field to
 * SupportActivity.send.
 */
package com.belberio.android.sdk.support;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {

    final SupportActivity activity;

    EditorActionHandler(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the send action so its default handling does not run; any other
        // action returns false and keeps the default.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.send();
            return true;
        }
        return false;
    }
}

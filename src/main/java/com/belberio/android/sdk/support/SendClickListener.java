/*
 * Forwards clicks on the send button to SupportActivity.send, the same path the keyboard send
 * action takes.
 */
package com.belberio.android.sdk.support;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final SupportActivity activity;

    SendClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.send();
    }
}

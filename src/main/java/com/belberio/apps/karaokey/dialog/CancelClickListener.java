/*
 * Negative-button handler that forwards a click to the callback's onBack, and does nothing when
 * the callback is null.
 */
package com.belberio.apps.karaokey.dialog;

import android.content.DialogInterface;

import com.belberio.apps.karaokey.callbacks.ToolbarListener;

/**
 * Cancel dialog listener
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    final ToolbarListener callback;

    CancelClickListener(ToolbarListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onBack();
        }
    }
}

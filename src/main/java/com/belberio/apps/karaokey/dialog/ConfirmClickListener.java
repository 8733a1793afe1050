/*
 * Positive-button handler that forwards a click to the callback's onClose, and does nothing when
 * the callback is null.
 */
package com.belberio.apps.karaokey.dialog;

import android.content.DialogInterface;

import com.belberio.apps.karaokey.callbacks.ToolbarListener;

/**
 * Confirm dialog close listener
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ToolbarListener callback;

    ConfirmClickListener(ToolbarListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onClose();
        }
    }
}

package com.belberio.apps.karaokey.dialog;

import android.content.DialogInterface;

import com.belberio.apps.karaokey.callbacks.ToolbarListener;

/**
 * {@link DialogInterface.OnClickListener} implementation for {@link SimpleDialogs}.
 * Clicking on the Positive Button calls {@link ToolbarListener#onClose()}.
 */
final class SimpleDialogClickListener implements DialogInterface.OnClickListener {

    final ToolbarListener callback;

    SimpleDialogClickListener(ToolbarListener callback) {
        this.callback = callback;
    }

    /**
     * No null check here: SimpleDialogs only creates this listener for a non-null callback.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Close the Toolbar
        callback.onClose();
    }
}

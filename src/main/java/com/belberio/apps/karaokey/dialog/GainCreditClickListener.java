package com.belberio.apps.karaokey.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * {@link android.view.View.OnClickListener} created for {@link GainCreditDialogs} that dismisses
 * the dialog and calls the callback.
 */
class GainCreditClickListener implements View.OnClickListener {
    final GainCreditShowListener owner;
    final DialogInterface dialog;

    GainCreditClickListener(GainCreditShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Dismisses before notifying. The callback is not null-checked, so this dialog needs a
     * non-null callback.
     */
    @Override
    public void onClick(View v) {

        // Dismiss the dialog
        dialog.dismiss();

        // Close the Toolbar
        owner.callback.onClose();
    }
}

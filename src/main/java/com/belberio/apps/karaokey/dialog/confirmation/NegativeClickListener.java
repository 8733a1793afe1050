/*
 * Reports a negative-button click to the fragment's callback, passing the request code and extras
 * captured when the dialog was built. The callback is read at click time, so it is the activity
 * attached then; onAttach sets it and onDetach clears it.
 */
package com.belberio.apps.karaokey.dialog.confirmation;

import android.content.DialogInterface;
import android.os.Bundle;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final ConfirmationDialogFragment fragment;
    final int requestCode;
    final Bundle extras;

    NegativeClickListener(ConfirmationDialogFragment fragment, int requestCode, Bundle extras) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.extras = extras;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.callback.onNegative(requestCode, extras);
    }
}

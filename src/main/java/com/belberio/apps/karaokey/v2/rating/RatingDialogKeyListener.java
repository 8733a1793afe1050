/*
 * Turns the back key on the rating dialog into a later choice: it dismisses the fragment and
 * reports onLaterClicked.
 */
package com.belberio.apps.karaokey.v2.rating;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RatingDialogKeyListener implements DialogInterface.OnKeyListener {
    final RatingDialogFragment fragment;

    RatingDialogKeyListener(RatingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every back event is consumed, but only the non-down event acts, so one press dismisses
        // and reports once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                fragment.dismiss();
                if (fragment.callback != null) {
                    fragment.callback.onLaterClicked();
                }
            }
            return true;
        }
        return false;
    }
}

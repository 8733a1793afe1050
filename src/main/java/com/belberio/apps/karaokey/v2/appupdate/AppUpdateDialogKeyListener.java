/*
 * Makes the back key a way to leave the non-cancelable update dialog: the fragment is dismissed
 * and its listener's onDismiss is called.
 */
package com.belberio.apps.karaokey.v2.appupdate;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Class helper to listen key events from the dialog of {@link AppUpdateDialogFragment}
 */
class AppUpdateDialogKeyListener implements DialogInterface.OnKeyListener {

    final AppUpdateDialogFragment fragment;

    AppUpdateDialogKeyListener(AppUpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        // Back events are consumed for both press and release, which stops the dialog's default
        // back handling; the work runs only on the non-down event, so one press dismisses once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                fragment.dismiss();
                // The fragment clears its listener in onDetach, so it can be null here.
                if (fragment.listener != null) {
                    fragment.listener.onDismiss();
                }
            }
            result = true;
        }
        return result;
    }
}

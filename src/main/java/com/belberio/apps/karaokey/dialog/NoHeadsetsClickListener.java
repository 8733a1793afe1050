package com.belberio.apps.karaokey.dialog;

import android.view.View;

/**
 * {@link android.view.View.OnClickListener} implementation of the no headsets dialog for handling
 * click events
 */
class NoHeadsetsClickListener implements View.OnClickListener {

    final NoHeadsetsDialogFragment owner;

    NoHeadsetsClickListener(NoHeadsetsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The callback is null after detach. The fragment's tag, possibly null, tells the host
        // which dialog was answered.
        if (owner.callback != null) {
            owner.callback.onTagSelected(owner.getTag());
        }

        // dismiss the alert dialog
        owner.dismiss();
    }
}

/*
 * Routes a click on the view it is attached to into the editing activity's close confirmation.
 */
package com.belberio.apps.karaokey.activities;

import android.view.View;

class EditionClickListener implements View.OnClickListener {
    final EditionProposalActivity owner;

    EditionClickListener(EditionProposalActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showCloseConfirmation();
    }
}

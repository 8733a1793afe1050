/*
 * Restores the editing screen after a failed save: it clears the saving flag, hides the progress
 * bar, rebuilds the options menu and shows a long snackbar naming the karaoke title.
 * EditionProposalCallback posts it to the root view, so this UI work runs on the main thread.
 */
package com.belberio.apps.karaokey.activities;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.belberio.apps.yousing.R;

class EditionFailureRunnable implements Runnable {
    final EditionProposalCallback owner;

    EditionFailureRunnable(EditionProposalCallback owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.saving = false;
        owner.owner.progressBar.setVisibility(View.INVISIBLE);
        owner.owner.invalidateOptionsMenu();
        String message = owner.owner.getString(R.string.edition_proposal_fail_update,
                owner.owner.proposal.getKaraoke().getTitle());
        Snackbar.make(owner.owner.rootView, message, Snackbar.LENGTH_LONG).show();
    }
}

/*
 * Routes comment-header clicks from a GroupActivity: a comment click opens the add-comment dialog
 * for the activity's current proposal and group, and a share click does nothing.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.dialog.AddCommentDialogFragment;
import com.belberio.apps.karaokey.viewholders.CommentHeaderListener;

class AddCommentCallback implements CommentHeaderListener {

    final GroupActivity activity;

    AddCommentCallback(GroupActivity activity) {
        this.activity = activity;
    }

    /**
     * Proposal and group are read at click time, so the dialog gets whatever the activity holds
     * then.
     */
    @Override
    public void onCommentClicked() {
        // add a comment
        AddCommentDialogFragment.newInstance(activity.proposal, activity.group)
                .show(activity.getSupportFragmentManager(), "AddCommentCreation");
    }

    @Override
    public void onShareClicked() {

    }
}

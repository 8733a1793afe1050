/*
 * Positive-button handler for the comment dialog: on click it reads the dialog fragment's current
 * input text and passes it to the fragment's submitComment.
 */
package com.belberio.apps.karaokey.dialog;

import android.content.DialogInterface;

class AddCommentClickListener implements DialogInterface.OnClickListener {

    final AddCommentDialogFragment dialog;

    AddCommentClickListener(AddCommentDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Submit the comment
        this.dialog.submitComment(this.dialog.commentInput.getText().toString());
    }
}

package com.belberio.apps.karaokey.viewholders;

/**
 * Receives clicks from CommentHeaderViewHolder's buttons. Click callbacks run on the UI thread.
 */
public interface CommentHeaderListener {

    /**
     * the comment has been clicked
     */
    public void onCommentClicked();

    /**
     * the share button has been selected
     */
    public void onShareClicked();
}

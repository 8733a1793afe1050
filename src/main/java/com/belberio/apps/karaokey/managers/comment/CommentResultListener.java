package com.belberio.apps.karaokey.managers.comment;

import com.belberio.apps.karaokey.models.Comment;

import retrofit.RetrofitError;

/**
 * A listener for a comment.
 */
public interface CommentResultListener {

    /**
     * Called when a comment was updated.
     *
     * @param commentId the comment id.
     * @param comment   the comment updated.
     */
    public void onCommentUpdated(final String commentId, final Comment comment);

    /**
     * Called when a comment update has failed.
     *
     * @param commentId the comment id.
     * @param error     the error that occurred.
     */
    public void onCommentUpdateFailed(String commentId, RetrofitError error);

}

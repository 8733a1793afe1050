package com.belberio.apps.karaokey.managers.comment;

import com.belberio.apps.karaokey.models.Comment;

import retrofit.RetrofitError;

/**
 * A listener for a comment.
 */
public interface CommentListener {

    /**
     * Called when a comment creation has been started.
     *
     * @param groupId    the group id who will receive the comment.
     * @param proposalId the proposal id who will receive the comment.
     */
    public void onCommentRequested(int type, String groupId, String proposalId);

    /**
     * Called when a comment was created.
     *
     * @param groupId    the group id who received the comment.
     * @param proposalId the proposal id who received the comment.
     * @param comment    the comment created.
     */
    public void onCommentCreated(int type, String groupId, String proposalId, Comment comment);

    /**
     * Called when a comment creation has failed.
     *
     * @param groupId    the group id who will receive the comment.
     * @param proposalId the proposal id who will receive the comment.
     * @param error      the error that occurred.
     */
    public void onCommentCreateFailed(int type, String groupId, String proposalId, RetrofitError error);

}

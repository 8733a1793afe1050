/*
 * Handles the outcome of CommentManager.updateComment and relays it to the manager's result
 * listeners. A returned Comment2 is mapped to the app's Comment model before notifyCommentUpdated;
 * a failure passes the RetrofitError on unchanged. Both paths report the id stored at
 * construction.
 */
package com.belberio.apps.karaokey.managers.comment;

import com.belberio.apps.karaokey.mappers.CommentMapper;
import com.belberio.apps.karaokey.network.model.Comment2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CommentUpdateCallback implements Callback<Comment2> {

	final CommentManager manager;
	/**
	 * Kept from the request because a failure carries no comment, yet listeners still need to know
	 * which one failed.
	 */
	final String commentId;

	CommentUpdateCallback(CommentManager manager, String commentId) {
		this.manager = manager;
		this.commentId = commentId;
	}

	@Override
	public void success(Comment2 comment, Response response) {
		handleUpdateSuccess(comment, response);
	}

	/**
	 * Updated comment.
	 *
	 * @param comment  the updated comment as returned by the API.
	 * @param response the raw response.
	 */
	public void handleUpdateSuccess(final Comment2 comment, Response response) {
		final com.belberio.apps.karaokey.models.Comment updateComment = CommentMapper.toComment(comment);
		manager.notifyCommentUpdated(commentId, updateComment);
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		manager.notifyCommentUpdateFailed(commentId, retrofitError);
	}
}

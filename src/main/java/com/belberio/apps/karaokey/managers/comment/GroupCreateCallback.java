/*
 * Completes a group comment creation begun by CommentManager.createGroupComment. On success the
 * API's Comment2 is mapped to the app Comment and the manager tells its CommentListeners; on
 * failure they get the RetrofitError. Both paths report type 0 and the stored group id.
 */
package com.belberio.apps.karaokey.managers.comment;

import com.belberio.apps.karaokey.mappers.CommentMapper;
import com.belberio.apps.karaokey.network.model.Comment2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class GroupCreateCallback implements Callback<Comment2> {

	final CommentManager manager;
	final String groupId;

	GroupCreateCallback(CommentManager manager, String groupId) {
		this.manager = manager;
		this.groupId = groupId;
	}

	@Override
	public void success(Comment2 comment, Response response) {
		handleCreateSuccess(comment, response);
	}

	/**
	 * Comment created on a group.
	 *
	 * @param comment  the created comment as returned by the API.
	 * @param response the raw response.
	 */
	public void handleCreateSuccess(final Comment2 comment, Response response) {
		final com.belberio.apps.karaokey.models.Comment updateComment = CommentMapper.toComment(comment);
		// Type 0 with a null proposal id matches the notifyCommentRequested call made when the
		// request began, so listeners can pair the two events.
		manager.notifyCommentCreated(0, groupId, null, updateComment);
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		manager.notifyCommentCreateFailed(0, groupId, null, retrofitError);
	}
}

/*
 * Completes a proposal comment creation begun by CommentManager.createProposalComment. On success
 * the API's Comment2 is mapped to the app Comment and the manager tells its CommentListeners; on
 * failure they get the RetrofitError. Both paths report type 1 and the stored proposal id.
 */
package com.belberio.apps.karaokey.managers.comment;

import com.belberio.apps.karaokey.mappers.CommentMapper;
import com.belberio.apps.karaokey.network.model.Comment2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProposalCreateCallback implements Callback<Comment2> {

	final CommentManager manager;
	final String proposalId;

	ProposalCreateCallback(CommentManager manager, String proposalId) {
		this.manager = manager;
		this.proposalId = proposalId;
	}

	@Override
	public void success(Comment2 comment, Response response) {
		handleCreateSuccess(comment, response);
	}

	/**
	 * Comment created on a proposal.
	 *
	 * @param comment  the created comment as returned by the API.
	 * @param response the raw response.
	 */
	public void handleCreateSuccess(final Comment2 comment, Response response) {
		final com.belberio.apps.karaokey.models.Comment updateComment = CommentMapper.toComment(comment);
		// Type 1 with a null group id matches the notifyCommentRequested call made when the
		// request began, so listeners can pair the two events.
		manager.notifyCommentCreated(
				1, null, proposalId, updateComment);
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		manager.notifyCommentCreateFailed(1, null, proposalId, retrofitError);
	}
}

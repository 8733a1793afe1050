/*
 * Completes one page fetch begun by CommentManager.fetchProposalComments. Each Comment2 in the
 * page is mapped to a Comment, the page is stored in the proposal's cached PagedList with the
 * cursor it was requested with, and the list that PagedList returns goes to the caller's
 * RequestCallback. The same PagedList instance the manager placed in its cache is updated, so
 * later fetches for the proposal see it.
 */
package com.belberio.apps.karaokey.managers.comment;

import java.util.ArrayList;
import java.util.List;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.mappers.CommentMapper;
import com.belberio.apps.karaokey.models.Comment;
import com.belberio.apps.karaokey.network.model.Comment2;
import com.belberio.apps.karaokey.network.model.CommentPage;
import com.belberio.apps.karaokey.helpers.cache.PagedList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProposalListCallback implements Callback<CommentPage> {

	final CommentManager manager;
	final PagedList cacheEntry;
	/**
	 * The cursor sent with this request, distinct from the cursor carried in the response.
	 */
	final String requestCursor;
	final RequestCallback callback;

	ProposalListCallback(CommentManager manager, PagedList cacheEntry, String requestCursor, RequestCallback callback) {
		this.manager = manager;
		this.cacheEntry = cacheEntry;
		this.requestCursor = requestCursor;
		this.callback = callback;
	}

	@Override
	public void success(CommentPage commentPage, Response response) {
		handleListSuccess(commentPage, response);
	}

	public void handleListSuccess(final CommentPage commentPage, Response response) {
		final List<Comment> comments = new ArrayList<>();
		Comment item;

		String cursor = commentPage.getCursor();
		// Comments are appended in the order the page lists them.
		for (Comment2 comment : commentPage.getComments()) {
			item = CommentMapper.toComment(comment);
			comments.add(item);
		}

		// The caller receives whatever addPage returns, not just the mapped comments of this page.
		List<Comment> result = cacheEntry.addPage(requestCursor, cursor, comments);
		callback.onSuccess(result);
	}

	@Override
	public void failure(RetrofitError error) {
		// The cache entry is left untouched on failure; only the caller hears of the error.
		callback.onError(error);
	}
}

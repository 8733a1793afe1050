package com.belberio.apps.karaokey.managers.comment;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Comment;
import com.belberio.apps.karaokey.network.CommentApiService;
import com.belberio.apps.karaokey.network.request.CommentaryRequest;
import com.belberio.apps.karaokey.network.request.GroupCommentRequest;
import com.belberio.apps.karaokey.network.request.ProposalCommentRequest;
import com.belberio.apps.karaokey.helpers.cache.PagedList;
import com.belberio.apps.karaokey.helpers.cache.TimedLruCache;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Sends comment create, update and list requests, and passes creation and update results to
 * registered listeners. Type 1 marks a proposal event with a null group id. Type 0 marks a group
 * event with a null proposal id.
 */
public class CommentManager implements CommentManaging {

	private static final String TAG = CommentManager.class.getName();

	private CommentApiService commentApiService;

	private final List<CommentListener> listeners;

	private final List<CommentResultListener> resultListeners;

	private TimedLruCache<String, PagedList<Comment>> proposalCache;

	private TimedLruCache<String, PagedList<Comment>> groupCache;

	public CommentManager(CommentApiService commentApiService) {
		this.commentApiService = commentApiService;

		listeners = new ArrayList<>();
		resultListeners = new ArrayList<>();

		initCaches();
	}

	// #####################################
	// ## cache management
	// #####################################

	private void initCaches() {
		// Proposal and group entries live in separate caches, so a proposal id and a group id that
		// are equal strings never share a PagedList.
		proposalCache = new TimedLruCache<>(20);
		groupCache = new TimedLruCache<>(20);
	}

	/**
	 * After an entry is dropped, the next fetch for that id starts from a new, empty PagedList.
	 */
	public void evictProposalComments(String proposalId) {
		proposalCache.remove(proposalId);
	}

	public void clearProposalCache() {
		proposalCache.evictAll();
	}

	public void evictGroupComments(String groupId) {
		groupCache.remove(groupId);
	}

	public void clearGroupCache() {
		groupCache.evictAll();
	}

	public void clearCaches() {
		clearProposalCache();
		clearGroupCache();
	}

	// #####################################
	// ## comment creation
	// #####################################

	/**
	 * Creates a new comment for the proposal with the given id.
	 *
	 * @param comment    the comment to add.
	 * @param proposalId the proposal id.
	 */
	public void createProposalComment(final String comment, final String proposalId) {
		Preconditions.checkNotNull(comment);
		Preconditions.checkNotNull(proposalId);

		ProposalCommentRequest request = new ProposalCommentRequest(comment, proposalId);

		// notify a comment is being created.
		notifyCommentRequested(1, null, proposalId);
		// Listeners hear of the request before the call is sent, so any created or failed event
		// for it comes after.
		commentApiService.createComment(request, new ProposalCreateCallback(CommentManager.this, proposalId));
	}

	/**
	 * Creates a new comment for the group with the given id.
	 *
	 * @param comment the comment to add.
	 * @param groupId the group id.
	 */
	public void createGroupComment(final String comment, final String groupId) {
		Preconditions.checkNotNull(comment);
		Preconditions.checkNotNull(groupId);

		GroupCommentRequest request = new GroupCommentRequest(comment, groupId);

		// notify a comment is being created.
		notifyCommentRequested(0, groupId, null);
		// Listeners hear of the request before the call is sent, so any created or failed event
		// for it comes after.
		commentApiService.createComment(request, new GroupCreateCallback(CommentManager.this, groupId));
	}

	// #####################################
	// ## listeners management
	// #####################################

	/**
	 * Adds a listener.
	 *
	 * @param listener the listener to add.
	 */
	public boolean addListener(CommentListener listener) {
		// Null and already registered listeners are refused with false, so each listener is
		// notified at most once per event.
		synchronized (listeners) {
			if (listener == null || listeners.contains(listener)) {
				return false;
			}
			return listeners.add(listener);
		}
	}

	/**
	 * Removes a listener.
	 *
	 * @param listener the listener to remove.
	 */
	public boolean removeListener(CommentListener listener) {
		synchronized (listeners) {
			return listeners.remove(listener);
		}
	}

	/**
	 * Adds a listener for comment updates. Null and already registered listeners are refused.
	 */
	public boolean addResultListener(CommentResultListener listener) {
		synchronized (resultListeners) {
			if (listener == null || resultListeners.contains(listener)) {
				return false;
			}
			return resultListeners.add(listener);
		}
	}

	public boolean removeResultListener(CommentResultListener listener) {
		synchronized (resultListeners) {
			return resultListeners.remove(listener);
		}
	}

	// #####################################
	// ## callback methods
	// #####################################

	private void notifyCommentRequested(final int type, final String groupId, final String proposalId) {
		// Listeners are called while the lock is held. A listener that adds or removes listeners
		// from inside its callback on the same thread changes the list mid-iteration, which raises
		// ConcurrentModificationException.
		synchronized (listeners) {
			for (CommentListener listener : listeners) {
				listener.onCommentRequested(type, groupId, proposalId);
			}
		}
	}

	void notifyCommentCreated(final int type, final String groupId, final String proposalId, final Comment comment) {
		synchronized (listeners) {
			for (CommentListener listener : listeners) {
				listener.onCommentCreated(type, groupId, proposalId, comment);
			}
		}
	}

	void notifyCommentCreateFailed(final int type, final String groupId, final String proposalId, final RetrofitError error) {
		synchronized (listeners) {
			for (CommentListener listener : listeners) {
				listener.onCommentCreateFailed(type, groupId, proposalId, error);
			}
		}
	}

	// #####################################
	// ## comment update
	// #####################################

	/**
	 * Updates the comment with the given id.
	 *
	 * @param commentId the id of the comment to update.
	 * @param text      the comment text.
	 */
	public void updateComment(final String commentId, final String text) {
		Preconditions.checkNotNull(commentId);
		Preconditions.checkNotNull(text);

		final CommentaryRequest request = new CommentaryRequest(text);
		commentApiService.updateComment(commentId, request, new CommentUpdateCallback(CommentManager.this, commentId));
	}

	/**
	 * Update results go to resultListeners, not to the listeners registered through addListener.
	 */
	void notifyCommentUpdated(final String commentId, final Comment comment) {
		synchronized (resultListeners) {
			for (CommentResultListener listener : resultListeners) {
				listener.onCommentUpdated(commentId, comment);
			}
		}
	}

	void notifyCommentUpdateFailed(final String commentId, final RetrofitError error) {
		synchronized (resultListeners) {
			for (CommentResultListener listener : resultListeners) {
				listener.onCommentUpdateFailed(commentId, error);
			}
		}
	}

	// #####################################
	// ## comment fetching
	// #####################################

	/**
	 * Fetches a paginated list of comments for the given proposal.
	 *
	 * @param proposalId the proposal id.
	 * @param countLimit the count per page limit.
	 * @param callback   the callback to notify when the list has been fetched.
	 */
	public void fetchProposalComments(final String proposalId,
	                                  final Integer countLimit,
	                                  final RequestCallback<List<Comment>> callback) {

		Preconditions.checkNotNull(proposalId);
		Preconditions.checkNotNull(callback);

		// A missing entry is created and cached before any request, so the list callback appends
		// its page into the same object the cache holds.
		PagedList<Comment> cacheEntry = proposalCache.get(proposalId);
		if (cacheEntry == null) {
			cacheEntry = new PagedList<>();
			proposalCache.put(proposalId, cacheEntry);
		}

		// With no more pages, the cached items are delivered at once, on the calling thread.
		// Otherwise the callback fires later, from the network reply.
		if (cacheEntry.hasMore()) {
			String cursor = cacheEntry.getCursor();
			commentApiService.getListCommentByProposal(proposalId, cursor, countLimit,
					new ProposalListCallback(CommentManager.this, cacheEntry, cursor, callback));
		} else {
			callback.onSuccess(cacheEntry.getItems());
		}

	}

	/**
	 * Fetches a paginated list of comments for the given group.
	 *
	 * @param id       the id sent to the API along with the group id.
	 * @param groupId  the group id.
	 * @param limit    the count per page limit.
	 * @param callback the callback to notify when the list has been fetched.
	 */
	public void fetchGroupComments(final String id,
	                               final String groupId,
	                               final Integer limit,
	                               final RequestCallback<List<Comment>> callback) {

		Preconditions.checkNotNull(id);
		Preconditions.checkNotNull(groupId);
		Preconditions.checkNotNull(callback);

		// Keyed by groupId only. The id is sent to the API but is not part of the key, so calls
		// with the same group and different ids share one entry.
		PagedList<Comment> cacheEntry = groupCache.get(groupId);
		if (cacheEntry == null) {
			cacheEntry = new PagedList<>();
			groupCache.put(groupId, cacheEntry);
		}

		if (cacheEntry.hasMore()) {

			String cursor = cacheEntry.getCursor();
			commentApiService.getListCommentByGroup(id, groupId, cursor, limit,
					new GroupListCallback(CommentManager.this, cacheEntry, cursor, callback));
		} else {
			callback.onSuccess(cacheEntry.getItems());
		}
	}
}

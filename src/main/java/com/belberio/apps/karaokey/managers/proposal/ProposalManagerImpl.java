/*
 * Implements the proposal manager over ProposalApiService with several in-memory caches. Single
 * proposals live in one LRU cache keyed by uuid, and most paged lists keep only uuids and rebuild
 * their Proposal lists from that cache, so a list shows only proposals still held there; completed
 * proposals instead keep whole objects per user. Each list fetch either asks the server for the
 * next page, handing a per-request callback the cursor and cache entry, or answers from cache once
 * no pages remain. The callbacks write back through the package-private cache methods, and
 * cacheProposal notifies listeners whenever it replaces a proposal.
 */
package com.belberio.apps.karaokey.managers.proposal;

import com.belberio.apps.karaokey.mappers.ProposalMapper;
import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.network.ProposalApiService;
import com.belberio.apps.karaokey.network.model.Proposal2;
import com.belberio.apps.karaokey.network.request.StatusReportRequest;
import com.belberio.apps.karaokey.network.request.TrackGroupRequest;
import com.belberio.apps.karaokey.network.request.UserListRequest;
import com.belberio.apps.karaokey.helpers.cache.ExpiringPagedList;
import com.belberio.apps.karaokey.helpers.cache.PagedList;
import com.belberio.apps.karaokey.helpers.cache.TimedLruCache;
import com.belberio.apps.karaokey.v2.invitation.InvitationItem;

import java.util.ArrayList;
import java.util.List;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

class ProposalManagerImpl implements ProposalManager {
	/**
	 * 200 individual proposals or invitations; the list caches hold up to 20 keyed lists each.
	 */
	private static final int SIZE_PROPOSALS = 200;
	private static final int SIZE_INVITATIONS = 200;
	private static final int SIZE_OPEN_PROPOSALS = 20;
	private static final int SIZE_COMPLETED_PROPOSALS = 20;
	private static final int SIZE_PUBLIC_PROPOSALS = 20;

	/**
	 * Expiry given to both ExpiringPagedList instances; its unit is defined by that class.
	 */
	private static final long TIMEOUT = 20;

	private final List<ProposalListener> listeners;
	private final TimedLruCache<String, Proposal> proposalCache;
	private final TimedLruCache<String, InvitationItem> invitationCache;
	private final TimedLruCache<String, PagedList<String>> openProposalsCache;
	private final TimedLruCache<String, PagedList<String>> publicProposalsCache;
	/**
	 * Package-private so CompletedProposalsCallback can put its entry back.
	 */
	TimedLruCache<String, PagedList<Proposal>> completedProposalsCache;

	/**
	 * Single unkeyed lists for the user's invitations and for all public proposals; on eviction
	 * they are cleared in place, since callers keep using the same objects.
	 */
	private final ExpiringPagedList<String> invitedTimer;
	private final ExpiringPagedList<String> publicTimer;

	private final ProposalApiService api;
	/**
	 * Package-private so the callbacks can resolve track ids to Karaoke objects.
	 */
	final KaraokeCatalog karaokeManager;

	ProposalManagerImpl(ProposalApiService api, KaraokeCatalog karaokeManager) {
		this.api = api;
		this.karaokeManager = karaokeManager;

		listeners = new ArrayList<>();

		proposalCache = new TimedLruCache<>(SIZE_PROPOSALS);
		invitationCache = new TimedLruCache<>(SIZE_INVITATIONS);
		openProposalsCache = new TimedLruCache<>(SIZE_OPEN_PROPOSALS);
		completedProposalsCache = new TimedLruCache<>(SIZE_COMPLETED_PROPOSALS);
		publicProposalsCache = new TimedLruCache<>(SIZE_PUBLIC_PROPOSALS);

		invitedTimer = new ExpiringPagedList<>(TIMEOUT);
		publicTimer = new ExpiringPagedList<>(TIMEOUT);
	}

	@Override
	public void createProposal(TrackGroupRequest trackGroupRequest, RequestCallback<String> callback) {
		checkNotNull(trackGroupRequest);
		checkNotNull(callback);

		api.createProposal(trackGroupRequest, new CreateProposalCallback(this, callback));
	}

	@Override
	public void updateProposal(String proposalUUID, String status, String reason, String message, RequestCallback<Proposal> callback) {
		checkNotNull(proposalUUID);
		StatusReportRequest statusRequest = new StatusReportRequest(status, reason, message);
		// On success UpdateProposalCallback force-clears every cache before storing the updated
		// proposal.
		api.updateProposal(proposalUUID, statusRequest, new UpdateProposalCallback(this, callback));
	}

	/**
	 * Listeners hear only about replacements: the first time a uuid is cached, put returns null
	 * and nobody is notified. A null proposal is ignored.
	 */
	void cacheProposal(Proposal proposal) {
		if (proposal != null) {
			final Proposal previous = proposalCache.put(proposal.getUuid(), proposal);
			if (previous != null) {
				notifyListeners(proposal);
			}
		}
	}

	private void cacheInvitation(InvitationItem invitation) {
		if (invitation != null) {
			invitationCache.put(invitation.getUuid(), invitation);
		}
	}

	/**
	 * The whole batch is cached while holding the proposalCache monitor, and listeners for
	 * replaced proposals are called from inside that lock.
	 */
	void cacheProposals(List<Proposal> proposals) {
		if (proposals != null && !proposals.isEmpty()) {
			int size;
			synchronized (proposalCache) {
				size = proposals.size();
				for (int i = 0; i < size; i++) {
					final Proposal proposal = proposals.get(i);
					cacheProposal(proposal);
				}
			}
		}
	}

	/**
	 * Same batching as cacheProposals, under the invitationCache monitor.
	 */
	void cacheInvitations(List<InvitationItem> invitations) {
		if (invitations != null && !invitations.isEmpty()) {
			int size;
			synchronized (invitationCache) {
				size = invitations.size();
				for (int i = 0; i < size; i++) {
					final InvitationItem invitation = invitations.get(i);
					cacheInvitation(invitation);
				}
			}
		}
	}

	/**
	 * Not part of the interface, but included in evictAll.
	 */
	public boolean evictProposals(boolean force) {
		return evictCache(proposalCache, force);
	}

	@Override
	public boolean evictOpenProposals(boolean force) {
		return evictCache(openProposalsCache, force);
	}

	@Override
	public boolean evictCompletedProposals(boolean force) {
		return evictCache(completedProposalsCache, force);
	}

	@Override
	public boolean evictUserOpenProposals(boolean force) {
		return evictCache(openProposalsCache, force);
	}

	@Override
	public boolean evictInvitedProposals(boolean force) {
		// A forced or expired timed list is cleared; the result is whether it is empty afterwards,
		// so it is also true when nothing was ever loaded.
		if (force) {
			invitedTimer.clear();
		}
		else if (invitedTimer.isExpired()) {
			invitedTimer.clear();
		}
		return invitedTimer.isEmpty();
	}

	@Override
	public boolean evictPublicProposals(boolean force) {
		if (force) {
			publicTimer.clear();
		}
		else if (publicTimer.isExpired()) {
			publicTimer.clear();
		}
		return publicTimer.isEmpty();
	}

	@Override
	public boolean evictPublicProposalsByKaraoke(boolean force) {
		return evictCache(publicProposalsCache, force);
	}

	@Override
	public boolean evictAll(boolean force) {
		// The non-short-circuit & makes every cache get its eviction attempt even after one
		// returns false; the result is true only if all of them report true.
		return evictProposals(force)
				& evictOpenProposals(force)
				& evictCompletedProposals(force)
				& evictUserOpenProposals(force)
				& evictInvitedProposals(force)
				& evictPublicProposals(force)
				& evictPublicProposalsByKaraoke(force);
	}

	@Override
	public void fetchProposal(String proposalUUID, RequestCallback<Proposal> callback) {
		checkNotNull(proposalUUID);
		checkNotNull(callback);

		Proposal proposal = proposalCache.get(proposalUUID);
		// A cache hit calls back synchronously, before fetchProposal returns; a miss calls back
		// later from ProposalByIdCallback.
		if (proposal != null) {
			callback.onSuccess(proposal);
		}
		else {
			fetchProposalRemote(proposalUUID, callback);
		}
	}

	@Override
	public Proposal getProposal(String proposalUUID) {
		checkNotNull(proposalUUID);

		// look into cache first
		Proposal proposal = proposalCache.get(proposalUUID);
		if (proposal != null) {
			return proposal;
		}

		// load proposal from server
		proposal = loadProposal(proposalUUID);

		return proposal;
	}

	@Override
	public void fetchOpenProposals(String karaokeId, Integer itemsPerPage, RequestCallback<List<Proposal>> callback) {
		checkNotNull(karaokeId);
		checkNotNull(callback);

		PagedList<String> cacheEntry = openProposalsCache.get(karaokeId);
		// A new entry is stored before the request so later calls and the callback work on the
		// same object the cache holds.
		if (cacheEntry == null) {
			cacheEntry = new PagedList<String>();
			openProposalsCache.put(karaokeId, cacheEntry);
		}

		// While the entry reports more pages, each call requests the page at its stored cursor and
		// the callback appends it; once none remain, the ids already held are answered from cache
		// with no request.
		if (cacheEntry.hasMore()) {
			final String cursor = cacheEntry.getCursor();
			api.getOpenProposalsByUserId(karaokeId, cursor, itemsPerPage, new OpenProposalsCallback(this, cacheEntry, cursor, callback));
		}
		else {
			List<Proposal> proposals = getProposalsFromEntry(cacheEntry);
			callback.onSuccess(proposals);
		}
	}

	@Override
	public void fetchCompletedProposals(String userId, Integer itemsPerPage, RequestCallback<List<Proposal>> callback) {
		checkNotNull(userId);
		checkNotNull(callback);

		PagedList<Proposal> cacheEntry = completedProposalsCache.get(userId);
		if (cacheEntry == null) {
			cacheEntry = new PagedList<Proposal>();
			completedProposalsCache.put(userId, cacheEntry);
		}

		if (cacheEntry.hasMore()) {
			final String cursor = cacheEntry.getCursor();
			api.getProposalsCompletedByUserId(userId, cursor, itemsPerPage, new CompletedProposalsCallback(this, userId, cacheEntry, cursor, callback));
		}
		else {
			// Completed entries hold Proposal objects, so no lookup in the proposal cache is
			// needed.
			List<Proposal> proposals = cacheEntry.getItems();
			callback.onSuccess(proposals);
		}
	}

	@Override
	public void getMyInvitedProposals(Integer itemsPerPage, RequestCallback<List<InvitationItem>> callback) {
		checkNotNull(callback);

		// One shared list serves every call, so eviction through evictInvitedProposals is what
		// makes the next call reload from the first page.
		PagedList<String> cacheEntry = invitedTimer;

		if (cacheEntry.hasMore()) {
			final String cursor = cacheEntry.getCursor();
			api.getMyProposalInvited(cursor, itemsPerPage, new InvitedProposalsCallback(this, cacheEntry, cursor, callback));
		}
		else {
			List<InvitationItem> proposals = getInvitationsFromEntry(cacheEntry);
			callback.onSuccess(proposals);
		}
	}

	@Override
	public void getPublicProposals(Integer itemsPerPage, RequestCallback<List<Proposal>> callback) {
		checkNotNull(callback);

		PagedList<String> cacheEntry = publicTimer;

		if (cacheEntry.hasMore()) {
			final String cursor = cacheEntry.getCursor();
			api.getAllPublicProposal(cursor, itemsPerPage, new PublicProposalsCallback(this, cacheEntry, cursor, callback));
		}
		else {
			List<Proposal> proposals = getProposalsFromEntry(cacheEntry);
			callback.onSuccess(proposals);
		}
	}

	@Override
	public void fetchPublicProposalsByKaraoke(String karaokeId, Integer itemsPerPage, RequestCallback<List<Proposal>> callback) {
		checkNotNull(karaokeId);
		checkNotNull(callback);

		PagedList<String> cacheEntry = publicProposalsCache.get(karaokeId);
		if (cacheEntry == null) {
			cacheEntry = new PagedList<String>();
			publicProposalsCache.put(karaokeId, cacheEntry);
		}

		if (cacheEntry.hasMore()) {
			final String cursor = cacheEntry.getCursor();
			api.getPublicProposalByKaraokeId(karaokeId, cursor, itemsPerPage, new ProposalListCallback(this, cacheEntry, cursor, callback));
		}
		else {
			List<Proposal> proposals = getProposalsFromEntry(cacheEntry);
			callback.onSuccess(proposals);
		}
	}

	@Override
	public void checkOpenCall(String karaokeId, RequestCallback<Integer> callback) {
		api.isOpencallForKarakeId(karaokeId, new ProposalCountCallback(this, callback));
	}

	@Override
	public void addUsersToProposal(String proposalId, List<String> userIdList, RequestCallback<Void> callback) {
		UserListRequest userListRequest = new UserListRequest(userIdList);
		api.addUsersToProposal(proposalId, userListRequest, new ProposalVoidCallback(this, callback));
	}

	@Override
	public boolean addListener(ProposalListener listener) {
		synchronized (listeners) {
			// Null and duplicate listeners are rejected with false.
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean removeListener(ProposalListener listener) {
		synchronized (listeners) {
			return listeners.remove(listener);
		}
	}

	void notifyListeners(Proposal proposal) {
		if (proposal != null) {
			// Listeners are called in registration order, on the calling thread, while the
			// listeners lock is held.
			synchronized (listeners) {
				final int size = listeners.size();
				for (int i = 0; i < size; i++) {
					listeners.get(i).onProposalChanged(proposal);
				}
			}
		}
	}

	private void fetchProposalRemote(String proposalUUID, RequestCallback<Proposal> callback) {
		api.getProposalById(proposalUUID, new ProposalByIdCallback(this, callback, proposalUUID));
	}

	private Proposal loadProposal(String proposalId) {
		// Synchronous overload of getProposalById; unlike ProposalByIdCallback, a track missing
		// from the catalog yields null instead of an error.
		Proposal2 proposal2 = api.getProposalById(proposalId);

		// get karaoke
		String karaokeId = proposal2.getTrackId();
		Karaoke karaoke = karaokeManager.findKaraoke(karaokeId);

		if (karaoke != null) {
			Proposal proposal = ProposalMapper.toProposal(proposal2, karaoke);
			// cache this proposal
			cacheProposal(proposal);
			return proposal;
		}
		return null;
	}

	// force empties the cache, otherwise it is only emptied once expired
	private boolean evictCache(TimedLruCache cache, boolean force) {
		boolean result;
		if (force) {
			cache.evictAll();
			result = true;
		}
		else {
			// Without force the result is whatever evictAllIfExpired reports.
			result = cache.evictAllIfExpired();
		}
		return result;
	}

	/**
	 * Keeps the entry's order and skips ids missing from proposalCache; for example, ids [a, b, c]
	 * with b evicted give [a, c].
	 */
	List<Proposal> getProposalsFromEntry(PagedList<String> cacheEntry) {
		checkNotNull(cacheEntry);
		List<String> idList = cacheEntry.getItems();
		List<Proposal> proposals = new ArrayList<>(idList.size());
		Proposal proposal;
		int size = idList.size();
		for (int i = 0; i < size; i++) {
			final String id = idList.get(i);
			proposal = proposalCache.get(id);
			if (proposal != null) {
				proposals.add(proposal);
			}
		}
		return proposals;
	}

	/**
	 * Same rebuild as getProposalsFromEntry, against the invitation cache.
	 */
	List<InvitationItem> getInvitationsFromEntry(PagedList<String> cacheEntry) {
		checkNotNull(cacheEntry);
		List<String> idList = cacheEntry.getItems();
		List<InvitationItem> proposals = new ArrayList<>(idList.size());
		InvitationItem invitation;
		int size = idList.size();
		for (int i = 0; i < size; i++) {
			final String id = idList.get(i);
			invitation = invitationCache.get(id);
			if (invitation != null) {
				proposals.add(invitation);
			}
		}
		return proposals;
	}

}

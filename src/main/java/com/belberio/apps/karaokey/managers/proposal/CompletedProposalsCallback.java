/*
 * Handles the server's reply to a request for one page of a user's completed proposals. Each entry
 * becomes a Proposal only when its track id resolves to a Karaoke in the catalog, and the
 * resulting page is appended to the user's paged cache entry. Unlike the other list callbacks,
 * this entry stores whole Proposal objects rather than uuids, so the caller's list comes straight
 * from the entry instead of being rebuilt from the shared proposal cache.
 */
package com.belberio.apps.karaokey.managers.proposal;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.mappers.ProposalMapper;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.network.model.Proposal2;
import com.belberio.apps.karaokey.network.model.ProposalPage;
import com.belberio.apps.karaokey.helpers.cache.PagedList;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CompletedProposalsCallback implements Callback<ProposalPage> {
	final ProposalManagerImpl manager;
	final PagedList<Proposal> cacheEntry;
	/**
	 * Cursor this page was requested with; it is handed back to addPage together with the server's
	 * next cursor.
	 */
	final String cursor;
	final String userId;
	final RequestCallback<List<Proposal>> callback;

	CompletedProposalsCallback(ProposalManagerImpl manager, String userId, PagedList<Proposal> cacheEntry, String cursor, RequestCallback<List<Proposal>> callback) {
		this.manager = manager;
		this.userId = userId;
		this.cacheEntry = cacheEntry;
		this.cursor = cursor;
		this.callback = callback;
	}

	@Override
	public void success(ProposalPage proposalPage, Response response) {
		onCompletedProposalsLoaded(proposalPage,response);
	}

	public void onCompletedProposalsLoaded(ProposalPage proposalPage, Response response) {
		List<Proposal> proposals = new ArrayList<>();
		String nextCursor = proposalPage.getCursor();
		Karaoke karaoke;

		// build proposals
		for (Proposal2 proposal2 : proposalPage.getProposals()) {
			// get karaoke
			String karaokeId = proposal2.getTrackId();
			karaoke = manager.karaokeManager.findKaraoke(karaokeId);

			// Entries whose track is not in the catalog are dropped, so a page can yield fewer
			// proposals than the server sent.
			if (karaoke != null) {
				// build proposal
				proposals.add(ProposalMapper.toProposal(proposal2, karaoke));
			}
		}

		// Putting the entry again under the user id keeps it cached even if it was evicted while
		// the request was in flight.
		manager.completedProposalsCache.put(userId, cacheEntry);
		// The caller receives exactly the list that addPage returns.
		List<Proposal> proposalList = cacheEntry.addPage(cursor, nextCursor, proposals);

		callback.onSuccess(proposalList);
	}

	@Override
	public void failure(RetrofitError error) {
		// On failure the entry is left untouched and the error is passed on as is.
		callback.onError(error);
	}
}

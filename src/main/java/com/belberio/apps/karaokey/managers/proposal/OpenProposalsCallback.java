/*
 * Handles one page of open proposals for a karaoke id. Entries whose track is in the catalog
 * become Proposal objects that go into the shared proposal cache, while only their uuids are
 * appended to the paged entry for that karaoke. The caller then receives a list rebuilt from the
 * entry's ids through the proposal cache, so it includes proposals from earlier pages that are
 * still cached.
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

class OpenProposalsCallback implements Callback<ProposalPage> {
	final ProposalManagerImpl manager;
	final PagedList<String> cacheEntry;
	final String cursor;
	final RequestCallback<List<Proposal>> callback;

	OpenProposalsCallback(ProposalManagerImpl manager, PagedList<String> cacheEntry, String cursor, RequestCallback<List<Proposal>> callback) {
		this.manager = manager;
		this.cacheEntry = cacheEntry;
		this.cursor = cursor;
		this.callback = callback;
	}

	@Override
	public void success(ProposalPage proposalPage, Response response) {
		onOpenProposalsLoaded(proposalPage, response);
	}

	public void onOpenProposalsLoaded(ProposalPage proposalPage, Response response) {
		List<Proposal> proposals = new ArrayList<>();
		List<String> idList = new ArrayList<>();
		String nextCursor = proposalPage.getCursor();
		Karaoke karaoke;
		Proposal proposal;

		// build proposals
		for (Proposal2 proposal2 : proposalPage.getProposals()) {
			// get karaoke
			String karaokeId = proposal2.getTrackId();
			// An unknown track means the entry is skipped without any error.
			karaoke = manager.karaokeManager.findKaraoke(karaokeId);

			if (karaoke != null) {
				// build proposal and cache it
				proposal = ProposalMapper.toProposal(proposal2, karaoke);
				proposals.add(proposal);
				idList.add(proposal.getUuid());
			}
		}

		// Proposals must be cached before the ids are looked up again; otherwise
		// getProposalsFromEntry would find nothing for the new ids and drop them.
		manager.cacheProposals(proposals);
		cacheEntry.addPage(cursor, nextCursor, idList);

		// Ids whose proposals have since left the 200-entry proposal cache are left out, so this
		// list can be shorter than the entry's id list.
		List<Proposal> proposalList = manager.getProposalsFromEntry(cacheEntry);
		callback.onSuccess(proposalList);
	}

	@Override
	public void failure(RetrofitError error) {
		// On failure the entry is not touched, so a later fetch starts again from its stored
		// cursor.
		callback.onError(error);
	}
}

/*
 * Turns a page of the current user's invitations from the server into InvitationItem entries. For
 * each invitation whose track resolves to a Karaoke, the proposal (with its inviter) goes into the
 * manager's proposal cache and an InvitationItem keyed by the same uuid goes into the invitation
 * cache. Only the uuids are appended to the paged entry, and the caller then receives items
 * rebuilt from that entry. When the caller reports it has finished, caches are still updated but
 * nothing is delivered.
 */
package com.belberio.apps.karaokey.managers.proposal;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.mappers.ProposalMapper;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.network.model.Invitation;
import com.belberio.apps.karaokey.network.model.InvitationPage;
import com.belberio.apps.karaokey.network.model.Proposal2;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.karaokey.helpers.cache.PagedList;
import com.belberio.apps.karaokey.v2.invitation.InvitationItem;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class InvitedProposalsCallback implements Callback<InvitationPage> {
	final ProposalManagerImpl manager;
	final PagedList<String> cacheEntry;
	final String cursor;
	final RequestCallback<List<InvitationItem>> callback;

	InvitedProposalsCallback(ProposalManagerImpl manager, PagedList<String> cacheEntry, String cursor, RequestCallback<List<InvitationItem>> callback) {
		this.manager = manager;
		this.cacheEntry = cacheEntry;
		this.cursor = cursor;
		this.callback = callback;
	}

	@Override
	public void success(InvitationPage invitationPage, Response response) {
		onInvitedProposalsLoaded(invitationPage, response);
	}

	public void onInvitedProposalsLoaded(InvitationPage invitationPage, Response response) {
		List<InvitationItem> invited = new ArrayList<>();
		List<String> idList = new ArrayList<>();
		String nextCursor = invitationPage.getCursor();
		Proposal proposal;
		Karaoke karaoke;

		// build proposals
		for (Invitation invitation : invitationPage.getProposals()) {
			Proposal2 proposal2 = invitation.getProposal();
			// get karaoke
			String karaokeId = proposal2.getTrackId();
			karaoke = manager.karaokeManager.findKaraoke(karaokeId);

			if (karaoke != null) {
				// build proposal and cache it
				proposal = ProposalMapper.toProposalWithInviter(proposal2, invitation.getInviter(), karaoke);
				// cacheProposal notifies listeners when it replaces an earlier copy, so reloading
				// an already known invitation can fire onProposalChanged.
				manager.cacheProposal(proposal);
				// build invitation item
				long invitedTime = invitation.getCreatedAt() == null ? 0 : RelativeTime.parseIsoTime(invitation.getCreatedAt());
				InvitationItem invitationItem = new InvitationItem(proposal.getUuid(), invitedTime);

				invited.add(invitationItem);
				// The same uuid keys the invitation cache and the page entry, which is how
				// getInvitationsFromEntry finds the item again.
				idList.add(proposal.getUuid());
			}
		}

		manager.cacheInvitations(invited);
		// The page is appended before the list is rebuilt so the new ids are included; ids whose
		// items have meanwhile left the invitation cache are skipped when the list is rebuilt.
		cacheEntry.addPage(cursor, nextCursor, idList);

		// Both paths check isFinished, so a caller that is already done receives neither a result
		// nor an error.
		if (!callback.isFinished()) {
			callback.onSuccess(manager.getInvitationsFromEntry(cacheEntry));
		}
	}

	@Override
	public void failure(RetrofitError error) {
		if (!callback.isFinished()) {
			callback.onError(error);
		}
	}
}

/*
 * Finishes a status update: maps the returned proposal, force-clears every cache the manager
 * holds, stores the updated proposal, then informs listeners and the caller.
 */
package com.belberio.apps.karaokey.managers.proposal;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.mappers.ProposalMapper;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.network.model.Proposal2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UpdateProposalCallback implements Callback<Proposal2> {
	final ProposalManagerImpl manager;
	final RequestCallback<Proposal> callback;

	UpdateProposalCallback(ProposalManagerImpl manager, RequestCallback<Proposal> callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void success(Proposal2 proposal2, Response response) {
		onProposalUpdated(proposal2, response);
	}

	public void onProposalUpdated(Proposal2 proposal2, Response response) {
		Karaoke karaoke = manager.karaokeManager.findKaraoke(proposal2.getTrackId());
		Proposal proposal = ProposalMapper.toProposal(proposal2, karaoke);

		// Clearing first means any list that held the old status is fetched again from the server
		// on its next use.
		manager.evictAll(true);
		// The cache was just emptied, so cacheProposal finds no earlier copy and does not notify;
		// that is why the explicit notifyListeners call follows.
		manager.cacheProposal(proposal);

		manager.notifyListeners(proposal);

		callback.onSuccess(proposal);
	}

	@Override
	public void failure(RetrofitError error) {
		callback.onError(error);
	}
}

/*
 * Completes an asynchronous fetch of a single proposal by uuid. If the returned track resolves to
 * a Karaoke, the mapped Proposal is cached and delivered; otherwise the caller gets an error built
 * around the requested id. Each reply, and each transport failure, ends in exactly one onSuccess
 * or onError call.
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

class ProposalByIdCallback implements Callback<Proposal2> {
	final ProposalManagerImpl manager;
	final RequestCallback<Proposal> callback;
	/**
	 * Used only to label the error raised when the karaoke is missing.
	 */
	final String proposalId;

	ProposalByIdCallback(ProposalManagerImpl manager, RequestCallback<Proposal> callback, String proposalId) {
		this.manager = manager;
		this.callback = callback;
		this.proposalId = proposalId;
	}

	@Override
	public void success(Proposal2 proposal2, Response response) {
		onProposalLoaded(proposal2, response);
	}

	public void onProposalLoaded(Proposal2 proposal2, Response response) {
		// get karaoke
		String karaokeId = proposal2.getTrackId();
		Karaoke karaoke = manager.karaokeManager.findKaraoke(karaokeId);

		if (karaoke != null) {
			// build proposal and cache it
			Proposal proposal = ProposalMapper.toProposal(proposal2, karaoke);
			// If an older copy was cached, listeners are told before the caller gets its result.
			manager.cacheProposal(proposal);

			callback.onSuccess(proposal);

		}
		else {
			// A missing karaoke is reported as an unexpected RetrofitError wrapping an
			// IllegalArgumentException, so callers handle it like any other request failure.
			callback.onError(RetrofitError.unexpectedError(proposalId,
				                                              new IllegalArgumentException("karaoke does not exists")));
		}

	}

	@Override
	public void failure(RetrofitError error) {
		callback.onError(error);
	}
}

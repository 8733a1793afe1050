/*
 * Passes the result of a create-proposal request to the caller: on success only the record id from
 * the returned link is delivered, and a failure is forwarded unchanged.
 */
package com.belberio.apps.karaokey.managers.proposal;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.network.model.RecordLink;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CreateProposalCallback implements Callback<RecordLink> {
	final ProposalManagerImpl manager;
	final RequestCallback<String> callback;

	CreateProposalCallback(ProposalManagerImpl manager, RequestCallback<String> callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void success(RecordLink recordLink, Response response) {
		onCreated(recordLink, response);
	}

	public void onCreated(RecordLink recordLink, Response response) {
		// Nothing is cached here; the caller gets only the new uuid and can pass it to
		// fetchProposal to obtain the Proposal itself.
		String proposalUUID = recordLink.getRecordId();
		callback.onSuccess(proposalUUID);
	}

	@Override
	public void failure(RetrofitError error) {
		callback.onError(error);
	}
}

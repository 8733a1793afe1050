/*
 * Adapts a Retrofit callback for a proposal count to the app's RequestCallback. A successful
 * response is unwrapped to the Integer from getNbProposals and passed to onSuccess. A failure
 * passes its RetrofitError unchanged to onError.
 */
package com.belberio.apps.karaokey.managers.proposal;

import android.support.annotation.NonNull;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.network.model.ProposalCount;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProposalCountCallback implements Callback<ProposalCount> {
    final ProposalManagerImpl manager;
    final RequestCallback<Integer> callback;

    ProposalCountCallback(@NonNull ProposalManagerImpl manager, @NonNull RequestCallback<Integer> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void success(ProposalCount proposalCount, Response response) {
        handleCount(proposalCount, response);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.onError(error);
    }

    /**
     * Reached from success. proposalCount must be non-null because its count is read directly.
     */
    public void handleCount(@NonNull ProposalCount proposalCount, Response response) {
        callback.onSuccess(proposalCount.getNbProposals());
    }
}

/*
 * Adapts a Retrofit callback with no response body to RequestCallback<Void>. Success goes to
 * onSuccess, and a RetrofitError goes to onError unchanged.
 */
package com.belberio.apps.karaokey.managers.proposal;

import android.support.annotation.NonNull;

import com.belberio.apps.karaokey.managers.RequestCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProposalVoidCallback implements Callback<Void> {
    final ProposalManagerImpl manager;
    final RequestCallback<Void> callback;

    ProposalVoidCallback(@NonNull ProposalManagerImpl manager, @NonNull RequestCallback<Void> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void success(Void aVoid, Response response) {
        handleVoid(aVoid, response);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.onError(error);
    }

    /**
     * aVoid can only be null, since Void has no instances, so onSuccess always receives null.
     */
    public void handleVoid(Void aVoid, Response response) {
        callback.onSuccess(aVoid);
    }
}

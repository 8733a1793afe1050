/*
 * Adapts a bodiless Retrofit call to a RequestCallback of Response. Success passes the raw
 * Response to onSuccess and failure passes the RetrofitError to onError, with no state change in
 * the manager.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.managers.RequestCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VoidResponseCallback implements Callback<Void> {

    final UserManagerImpl manager;
    final RequestCallback<Response> listener;

    VoidResponseCallback(UserManagerImpl manager, RequestCallback<Response> listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void success(Void aVoid, Response response) {
        listener.onSuccess(response);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        listener.onError(retrofitError);
    }
}

/*
 * Adapts a Retrofit Callback to a RequestCallback: success casts the body to Void and passes it to
 * onSuccess, and failure passes the RetrofitError to onError.
 */
package com.belberio.apps.karaokey.managers.upload;

import com.belberio.apps.karaokey.managers.RequestCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UploadCallback implements Callback {
    final UploadManager manager;
    final RequestCallback callback;

    UploadCallback(UploadManager manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void success(Object o, Response response) {
        // The cast works only for a null body; any other object throws ClassCastException.
        onUploadSuccess((Void) o, response);
    }

    public void onUploadSuccess(Void aVoid, Response response) {
        callback.onSuccess(aVoid);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.onError(error);
    }
}

/*
 * Upload listener that accepts both outcomes and does nothing; it keeps a reference to the
 * ImageUploadCallback that created it.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.managers.RequestCallback;

import retrofit.RetrofitError;

class NoOpListener extends RequestCallback<Void> {
    final ImageUploadCallback uploadCallback;

    NoOpListener(ImageUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onSuccess(Void aVoid) { }

    @Override
    public void onError(RetrofitError retrofitError) { }
}

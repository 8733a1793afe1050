/*
 * Second step of a profile picture change: once the server returns an upload URL, the image at uri
 * is sent there through the upload manager, with a listener that ignores the outcome.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import android.net.Uri;

import com.belberio.apps.karaokey.network.model.UploadUrl;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ImageUploadCallback implements Callback<UploadUrl> {
    final UserManagerImpl manager;
    final Uri uri;

    ImageUploadCallback(UserManagerImpl manager, Uri uri) {
        this.manager = manager;
        this.uri = uri;
    }

    @Override
    public void success(UploadUrl uploadUrl, Response response) {
        manager.uploadManager.uploadProfilePicture(uploadUrl.getUploadUrl(), uri, new NoOpListener(this));
    }

    @Override
    public void failure(RetrofitError retrofitError) { }
}

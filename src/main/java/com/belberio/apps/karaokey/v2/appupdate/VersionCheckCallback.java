/*
 * Turns the version-check response into an AppUpdateCallback event. On success it compares the
 * server's version code with the installed one and reports either a dialog model or null. On
 * failure it passes the RetrofitError on unchanged.
 */
package com.belberio.apps.karaokey.v2.appupdate;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback to manage response for request to get last version of application
 */
class VersionCheckCallback implements Callback<AppVersionResponse> {

    final DefaultAppUpdateManager manager;
    final int currentVersion;
    final AppUpdateCallback callback;

    VersionCheckCallback(DefaultAppUpdateManager manager,
                         int currentVersion,
                         AppUpdateCallback callback) {
        this.manager = manager;
        this.currentVersion = currentVersion;
        this.callback = callback;
    }

    @Override
    public void success(AppVersionResponse appVersionResponse, Response response) {
        onVersionResponse(appVersionResponse, response);
    }

    public void onVersionResponse(AppVersionResponse response, Response retrofitResponse) {
        // The version code arrives as a string; text that Integer.parseInt cannot read throws
        // NumberFormatException before the callback is reached.
        int newVersionCode = Integer.parseInt(response.getVersionCode());
        // The server version must be strictly greater: installed 12 and server 13 give a model,
        // while 13 and 13 give null.
        boolean needToUpdate = currentVersion < newVersionCode;
        AppUpdateDialogModel dialog = needToUpdate ? new AppUpdateDialogModel(
                response.getTitle(), response.getDescription()) : null;
        callback.onUpdateAvailable(dialog);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.onError(error);
    }
}

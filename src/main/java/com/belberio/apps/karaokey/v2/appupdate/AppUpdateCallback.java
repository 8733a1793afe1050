package com.belberio.apps.karaokey.v2.appupdate;

import retrofit.RetrofitError;

/**
 * Callback to listen events from {@link AppUpdateManager}
 */
public interface AppUpdateCallback {
    /**
     * Called when the version check succeeded.
     *
     * @param model configuration of dialog to show, or null if no update is available
     */
    void onUpdateAvailable(AppUpdateDialogModel model);

    /**
     * Called when error is returned
     */
    void onError(RetrofitError error);
}

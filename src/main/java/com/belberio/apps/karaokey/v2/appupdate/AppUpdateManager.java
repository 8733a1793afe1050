package com.belberio.apps.karaokey.v2.appupdate;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * Shows the update dialog and checks for new versions. Check results arrive through
 * AppUpdateCallback.
 */
public interface AppUpdateManager {

    /**
     * Show dialog to update application.
     *
     * @param activity activity context which launched the dialog
     * @param model    configuration of dialog
     * @return true if dialog has opened, false otherwise.
     */
    boolean showUpdateDialog(FragmentActivity activity, AppUpdateDialogModel model);

    /**
     * Check if application has update to download
     *
     * @param context  current context used by Android OS for access application resources.
     * @param callback callback to receive result from this method.
     */
    void checkForUpdate(Context context, AppUpdateCallback callback);
}

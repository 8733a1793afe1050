package com.belberio.apps.karaokey.v2.login;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Action of the sign-up snackbar shown once the system no longer asks for the storage permission:
 * opens the app's settings page, where the user can grant it.
 */
class StoragePermissionRationaleListener implements View.OnClickListener {
    final SignUpActivity activity;

    StoragePermissionRationaleListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}

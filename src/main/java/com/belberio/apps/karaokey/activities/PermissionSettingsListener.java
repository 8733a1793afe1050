package com.belberio.apps.karaokey.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Button of the permission screen once the system no longer asks for the microphone: opens the
 * app's settings page, where the user can grant it.
 */
public class PermissionSettingsListener implements View.OnClickListener {

    final Activity activity;

    public PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}

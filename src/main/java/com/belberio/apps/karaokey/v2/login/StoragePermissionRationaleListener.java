package com.belberio.apps.karaokey.v2.login;

import com.belberio.apps.karaokey.activities.PermissionSettingsListener;

/**
 * Action of the sign-up snackbar shown once the system no longer asks for the storage permission:
 * opens the app's settings page, where the user can grant it, as the microphone screens do.
 */
class StoragePermissionRationaleListener extends PermissionSettingsListener {

    StoragePermissionRationaleListener(SignUpActivity activity) {
        super(activity);
    }
}

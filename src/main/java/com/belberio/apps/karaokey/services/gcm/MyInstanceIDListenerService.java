package com.belberio.apps.karaokey.services.gcm;

import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // The token was rotated, so registration runs again and stores the new token.
        Log.d("MyInstanceIDLS", "The gcm token id has been updated");
        // Fetch updated Instance ID token.
        GcmTokenIntentService.startRegistration(this);
    }
}

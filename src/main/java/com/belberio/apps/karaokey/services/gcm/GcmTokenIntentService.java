package com.belberio.apps.karaokey.services.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.services.ConfiguredIntentService;
import com.belberio.apps.karaokey.util.NotificationScheduler;
import com.google.android.gms.iid.InstanceID;

import javax.inject.Inject;

/**
 * This service is used to retrieve and store the gcmToken.
 */
public class GcmTokenIntentService extends ConfiguredIntentService {

    //================================================================================
    // Global
    //================================================================================

    private static final String TAG = "RegisterIntentService";

    /**
     * The extra's value selects register or unregister. onHandleIntent throws on any other value.
     */
    private static final String KEY_START_SERVICE_TYPE = "KEY_START_SERVICE_TYPE";

    private static final String TYPE_REGISTER = "TYPE_REGISTER";

    private static final String TYPE_UNREGISTER = "TYPE_UNREGISTER";

    /**
     * Only registration has a starter. An unregister intent must put TYPE_UNREGISTER under
     * KEY_START_SERVICE_TYPE itself.
     */
    public static void startRegistration(Context context) {

        Intent intent = new Intent(context, GcmTokenIntentService.class);
        intent.putExtra(KEY_START_SERVICE_TYPE, TYPE_REGISTER);
        context.startService(intent);
    }

    //================================================================================
    // GcmToken
    //================================================================================

    @Inject
    UserManager userManager;

    public GcmTokenIntentService() {
        super(TAG);
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // get the registration type
        String registrationType = intent.getStringExtra(KEY_START_SERVICE_TYPE);

        // A missing or unknown type throws instead of being ignored, so every caller must set the
        // extra.
        if (registrationType == null) {
            throw new IllegalStateException("The registrationType isn't present inside intent, use GcmTokenIntentService.startServiceFor...");
        }

        // handle types
        switch (registrationType) {
            case TYPE_REGISTER:
                registerToken();
                break;
            case TYPE_UNREGISTER:
                unregisterToken();
                break;
            default:
                throw new IllegalStateException("The registrationType inside extra intent is unknow, use GcmTokenIntentService.startServiceFor...");
        }
    }

    //------------------------------
    // Register Token
    //------------------------------

    private void registerToken() {
        try {
            // get sender id and token
            String senderId = "YOUR_GCM_SENDER_ID";
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on the network, so it must run on the service's worker thread and
            // not the main thread.
            String token = instanceID.getToken(senderId, "GCM", null);

            // check the token is not null
            Log.d(TAG, "GCM Registration Token received");
            // Only a non-null token that differs from the stored one is saved and sent with a
            // device update. Repeated refreshes with the same token send no request.
            if (token != null && !token.equals(NotificationScheduler.getGcmToken(this))) {
                // save the token locally
                NotificationScheduler.setGcmToken(this, token);
                // A null callback means the update result is never observed here.
                userManager.updateDevice((RequestCallback) null);
            }

        } catch (Exception e) {
            // Any failure resets the stored token, so a later successful registration counts as a
            // change and is sent.
            Log.d(TAG, "Failed to complete token refresh", e);
            NotificationScheduler.setGcmToken(this, "");
        }
    }

    //------------------------------
    // Unregister Token
    //------------------------------

    private void unregisterToken() {
        // Unregistering only resets the local copy of the token. No request is sent.
        NotificationScheduler.setGcmToken(this, "");
        Log.d(TAG, "GCM unregistration Token");
    }
}

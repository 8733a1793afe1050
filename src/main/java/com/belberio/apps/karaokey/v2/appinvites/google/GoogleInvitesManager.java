/*
 * Drives Google App Invites: it starts the invite-sending screen, reports incoming invitations to
 * InviteListeners, and marks received invitations as installed and converted through the
 * GoogleApiClient. Listeners hear of invitations from dispatchInvite, which reads the launching
 * intent, and from a local receiver registered between onStart and onStop. handleNewIntent needs a
 * connected client. If the client is not connected, it stores the intent and activity in fields,
 * connects, and resumes in onConnected. The host activity must forward onStart, onStop and
 * onActivityResult for these paths to work.
 */
package com.belberio.apps.karaokey.v2.appinvites.google;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.belberio.apps.karaokey.v2.appinvites.InviteData;
import com.belberio.apps.karaokey.v2.appinvites.InviteListener;
import com.belberio.apps.karaokey.v2.appinvites.InviteSource;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles Google invites. The builder registers this object with apiClient as both its
 * ConnectionCallbacks and its OnConnectionFailedListener.
 */
public final class GoogleInvitesManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    private static final String TAG = GoogleInvitesManager.class.getName();

    /**
     * Assigned by GoogleInvitesBuilder.build; handleNewIntent, the invitation updates and the
     * request code 100 result all rely on it.
     */
    GoogleApiClient apiClient;

    List<InviteListener> listeners = new ArrayList<>();

    /**
     * Replaced on each onStart, while onStop removes whichever receiver was registered last, so
     * the two calls must alternate.
     */
    private BroadcastReceiver receiver;

    /**
     * Set while a handleNewIntent call waits for a connection. onConnectionFailed needs it to show
     * resolution UI and only logs when it is null.
     */
    private Activity activity;

    /**
     * Intent waiting for the client to connect; onConnected replays it only when it is non-null.
     */
    private Intent pendingIntent;

    GoogleInvitesManager()
    {
    }

    public void addListener(InviteListener listener)
    {
        if(!this.listeners.contains(listener))
        {
            this.listeners.add(listener);
        }
    }

    public void removeListener(InviteListener listener)
    {
        if(this.listeners.contains(listener))
        {
            this.listeners.remove(listener);
        }
    }

    public void showInvite(Activity activity, InviteData data)
    {
        if ( activity == null)
            throw new IllegalArgumentException("activity can't be null");

        Intent intent = new AppInviteInvitation.IntentBuilder(data.getTitle())
                .setMessage(data.getMessage())
                .setDeepLink(Uri.parse(data.getDeepLinkRequest().getUrl()))
                .build();
        // 2103 is the request code that onActivityResult matches to recognise the invite screen's
        // result.
        activity.startActivityForResult(intent, 2103);
    }

    public void dispatchInvite(Activity activity, Bundle savedInstanceState)
    {
        // Skipped when the activity is restored from saved state, so the launching intent is
        // reported only on a fresh start.
        if(savedInstanceState == null)
        {
            Intent intent = activity.getIntent();
            boolean isInvitation = AppInviteReferral.hasReferral(intent);
            if(isInvitation)
            {
                for(InviteListener listener : listeners)
                {
                    listener.onInvite(InviteSource.google, intent);
                }
            }
        }
    }

    public void onStart(Activity activity)
    {
        registerReceiver(activity);
    }

    public void onStop(Activity activity)
    {
        unregisterReceiver(activity);
    }

    /**
     * Returns true for this class's request codes, 100 or 2103, whatever the result code, so the
     * caller can stop routing the result. Any other code returns false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        boolean isInvite = true;

        // Code 100 comes from connectionResult.startResolutionForResult(activity, 100) in
        // onConnectionFailed. After RESULT_OK, apiClient.connect() is called again.
        if(requestCode == 100)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                apiClient.connect();
            }
        }
        else if(requestCode == 2103)
        {
            if (resultCode == Activity.RESULT_OK) {
                // Get the invitation IDs of all sent messages
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                Log.d(TAG, "invite ok : " + ids.length);
                for (String id : ids) {
                    Log.d(TAG, "id : " + id);
                }
            } else {
                Log.d(TAG, "invite failed");
            }
        }
        else
        {
            isInvite = false;
        }

        return isInvite;
    }

    private void registerReceiver(Activity activity)
    {
        this.receiver = new GoogleInvitesReceiver(this);

        //listen for deep link broadcasts
        IntentFilter filter = new IntentFilter("com.belberio.android.sdk.appinvites.library.google.GoogleAppInvites.ACTION_DEEP_LINK");
        // Only local broadcasts carrying this exact action reach GoogleInvitesReceiver.
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).registerReceiver(this.receiver,filter);
    }

    private void unregisterReceiver(Activity activity)
    {
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.receiver);
    }

    public void handleNewIntent(Activity activity, Intent intent)
    {
        // Stored first so that the connected branch and a later onConnected both read the intent
        // from the field.
        this.pendingIntent = intent;
        // If isConnected() returns false, the activity and intent are stored and connect() is
        // called. onConnected then runs this method again with them.
        if (apiClient.isConnected()) {
            //invitation id from intent
            String invitationId = updateInvitationStatus(this.pendingIntent);
            //consume the invitation
            consumeInvitation(invitationId);
            // Clearing both fields ends the pending state, so a later onConnected does nothing and
            // onConnectionFailed only logs.
            this.pendingIntent = null;
            this.activity = null;
        }
        else
        {
            this.activity = activity;
            apiClient.connect();
        }
    }

    private String updateInvitationStatus(Intent intent) {
        String id = AppInviteReferral.getInvitationId(intent);
        Log.d(TAG, "updateInvitationStatus : " + id);

        // The install update is sent only when the open came through the Play Store. The id is
        // returned either way so it can be converted.
        if (AppInviteReferral.isOpenedFromPlayStore(intent))
        {
            AppInvite.AppInviteApi.updateInvitationOnInstall(apiClient, id);
        }
        return id;
    }

    private void consumeInvitation(String invitationId) {
        Log.d(TAG, "consumeInvitationData : " + invitationId);

        AppInvite.AppInviteApi.convertInvitation(apiClient, invitationId);
    }

    @Override
    public void onConnected(Bundle connectionHint)
    {
        if (pendingIntent != null) {
            // The client is connected by now, so re-entering handleNewIntent takes the connected
            // branch and clears the pending fields.
            handleNewIntent(activity, pendingIntent);
        }
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        // No reconnect is attempted here; a stored intent waits for the next onConnected.
        Log.d(TAG, "onConnectionSuspended : " + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        if (activity == null) {
            Log.d(TAG, "onConnectionFailed : " + connectionResult.getErrorCode());
            return;
        }
        if (connectionResult.hasResolution()) {
            try {
                // If the resolution intent cannot be sent, the failure is only logged and the
                // pending intent stays stored.
                connectionResult.startResolutionForResult(activity, 100);
            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "onConnectionFailed", e);
            }
        } else {
            // Without a resolution, Play Services shows its own error dialog for the code, and the
            // stored activity and intent are left in place.
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(),activity, 0).show();
            if (connectionResult.getErrorCode() == 13) {
            }
        }
    }
}

/*
 * Forwards local deep-link broadcasts that carry an invitation referral to the listeners of the
 * GoogleInvitesManager that created it.
 */
package com.belberio.apps.karaokey.v2.appinvites.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belberio.apps.karaokey.v2.appinvites.InviteListener;
import com.belberio.apps.karaokey.v2.appinvites.InviteSource;
import com.google.android.gms.appinvite.AppInviteReferral;

/**
 * Passes deep-link broadcasts to the manager's listeners after running the same
 * AppInviteReferral.hasReferral check as dispatchInvite.
 */
class GoogleInvitesReceiver extends BroadcastReceiver
{
    /**
     * owner.listeners is read when each broadcast arrives, so listeners added after onStart still
     * receive it.
     */
    final GoogleInvitesManager owner;

    GoogleInvitesReceiver(GoogleInvitesManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts without a referral are dropped without notice.
        if(AppInviteReferral.hasReferral(intent))
        {
            for(InviteListener listener : owner.listeners)
            {
                listener.onInvite(InviteSource.google, intent);
            }
        }
    }
}

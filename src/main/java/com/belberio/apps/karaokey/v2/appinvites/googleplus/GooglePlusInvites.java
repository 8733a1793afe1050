/*
 * Shares an invite on Google+ through PlusShare and reports received deep-link ids to
 * InviteListeners. showInvite builds a share intent whose call-to-action and content both use the
 * deep-link URL and id, then starts it for result. onActivityResult recognises that result by its
 * request code. dispatchInvite reads the deep-link id from the activity's launching intent.
 */
package com.belberio.apps.karaokey.v2.appinvites.googleplus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.belberio.apps.karaokey.v2.appinvites.InviteData;
import com.belberio.apps.karaokey.v2.appinvites.InviteListener;
import com.belberio.apps.karaokey.v2.appinvites.InviteSource;
import com.google.android.gms.plus.PlusShare;

import java.util.ArrayList;
import java.util.List;

public final class GooglePlusInvites
{
    private static final String TAG = GooglePlusInvites.class.getName();

    private List<InviteListener> listeners = new ArrayList<>();

    GooglePlusInvites()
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

        Intent share = new PlusShare.Builder(activity)
                .addCallToAction("EARN", Uri.parse(data.getDeepLinkRequest().getUrl()), data.getDeepLinkRequest().getId())
                .setContentUrl(Uri.parse(data.getDeepLinkRequest().getUrl()))
                .setContentDeepLinkId(data.getDeepLinkRequest().getId(), null, null, null)
                .setText(data.getShareText())
                .getIntent();
        // 6542 is the request code onActivityResult checks to claim this share's result.
        activity.startActivityForResult(share, 6542);
    }

    /**
     * Unlike GoogleInvitesManager.dispatchInvite, this does not check savedInstanceState, so it
     * also runs on a restored activity.
     */
    public void dispatchInvite(Activity activity, Bundle savedInstanceState)
    {
        Intent intent = activity.getIntent();
        String invite = PlusShare.getDeepLinkId(intent);
        // Only a non-null id is reported, and listeners receive the id string itself rather than
        // the intent.
        if (invite != null)
        {
            for(InviteListener listener : listeners)
            {
                listener.onInvite(InviteSource.googlePlus, invite);
            }
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        boolean isInvite = true;

        // The share result is only logged; returning true tells the caller the result was handled
        // here.
        if(requestCode == 6542)
        {
            Log.d(TAG, "onActivityResult : " + resultCode);
        }
        else
        {
            isInvite = false;
        }

        return isInvite;
    }
}

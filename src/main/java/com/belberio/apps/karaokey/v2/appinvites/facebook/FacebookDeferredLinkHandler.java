/*
 * Receives the result of a deferred app-link fetch and forwards any AppLinkData to each listener
 * of its owning FacebookAppInvites.
 */
package com.belberio.apps.karaokey.v2.appinvites.facebook;

import android.util.Log;

import com.belberio.apps.karaokey.v2.appinvites.InviteListener;
import com.belberio.apps.karaokey.v2.appinvites.InviteSource;
import com.facebook.applinks.AppLinkData;

class FacebookDeferredLinkHandler implements AppLinkData.CompletionHandler
{
    final FacebookAppInvites owner;

    FacebookDeferredLinkHandler(FacebookAppInvites owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData)
    {
        // A null result is dropped, so listeners hear only of link data that actually arrived.
        if(appLinkData != null)
        {
            Log.d(FacebookAppInvites.TAG, "onDeferredAppLinkDataFetched : " + appLinkData);

            for(InviteListener listener : owner.listeners)
            {
                listener.onInvite(InviteSource.facebook, appLinkData);
            }
        }
    }
}

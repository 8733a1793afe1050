/*
 * Wraps the Facebook SDK to send app invites and to report incoming app links to registered
 * InviteListeners. dispatchAppLink checks the launching intent first. If that intent holds no
 * target URL, it asks the SDK for deferred link data, which FacebookDeferredLinkHandler later
 * delivers to the same listener list. FacebookInvitesBuilder creates the instance and initialises
 * the SDK before returning it.
 */
package com.belberio.apps.karaokey.v2.appinvites.facebook;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.belberio.apps.karaokey.v2.appinvites.InviteData;
import com.belberio.apps.karaokey.v2.appinvites.InviteListener;
import com.belberio.apps.karaokey.v2.appinvites.InviteSource;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.util.ArrayList;
import java.util.List;

public final class FacebookAppInvites
{
    static final String TAG = FacebookAppInvites.class.getName();

    /**
     * Package-visible so FacebookDeferredLinkHandler can iterate it; the contains checks keep each
     * listener in the list at most once.
     */
    List<InviteListener> listeners = new ArrayList<>();

    FacebookAppInvites()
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

    public void dispatchAppLink(Activity activity, Bundle savedInstanceState)
    {
        //handle incoming app link from external source
        final Uri targetUrl = bolts.AppLinks.getTargetUrlFromInboundIntent(activity, activity.getIntent());
        if (targetUrl != null) {
            Log.d(TAG,"App Link Target URL: " + targetUrl.toString());

            for(InviteListener listener : this.listeners)
            {
                // Listeners get the target Uri here, while the deferred path passes them
                // AppLinkData through the same onInvite call.
                listener.onInvite(InviteSource.facebook,targetUrl);
            }
        } else {
            // The handler keeps a reference to this object, so listeners registered before the
            // fetch completes are the ones notified.
            AppLinkData.fetchDeferredAppLinkData(activity,new FacebookDeferredLinkHandler(this));
        }
    }

    public void showInvite(Activity activity, InviteData data)
    {
        // When the dialog cannot be shown the method does nothing at all, and the null-activity
        // check is skipped too.
        if (AppInviteDialog.canShow()) {
            if ( activity == null)
                throw new IllegalArgumentException("activity can't be null");

            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(data.getDeepLinkRequest().getUrl())
                    .setPreviewImageUrl(data.getPreviewImageUrl())
                    .build();
            AppInviteDialog.show(activity, content);
        }
    }
}

/*
 * Opens the Twitter SDK tweet composer prefilled with an invite's message and deep link URL. It
 * also keeps a list of InviteListener objects without duplicates. TwitterInviteManagerBuilder
 * creates instances. Its build runs Fabric.with with a Twitter kit built from the consumer key and
 * secret before it returns the manager.
 */
package com.belberio.apps.karaokey.v2.appinvites.twitter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.belberio.apps.karaokey.v2.appinvites.InviteData;
import com.belberio.apps.karaokey.v2.appinvites.InviteListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class TwitterInviteManager {
    private static final String TAG = TwitterInviteManager.class.getName();
    private List<InviteListener> listeners;

    // << CONSTRUCTOR

    TwitterInviteManager() {
        listeners = new ArrayList<>();
    }

    // << PUBLIC

    public void addListener(InviteListener listener) {
        // contains uses equals, so each listener is stored at most once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InviteListener listener) {
        // Removing a listener that is not in the list does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void sendTwitterInvite(Activity activity, InviteData data) {
        try {
            // The composer builder is bound to the calling activity, which it launches from.
            com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder tweetComposer = new com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder(activity);
            // The URL is built after text(message) has run, so a malformed deep link throws before
            // .show() is reached.
            tweetComposer.text(data.getMessage())
                    .url(new URL(data.getDeepLinkRequest().getUrl()))
                    .show();
        } catch (MalformedURLException e) {
            // A deep link that java.net.URL cannot parse, such as one with no protocol, is only
            // logged, and no composer is shown.
            Log.e(TAG, "openInviteRequest", e);
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

}

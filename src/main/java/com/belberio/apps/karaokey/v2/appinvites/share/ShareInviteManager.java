/*
 * Shares an invite through the system app chooser as plain text: the invite message, a newline,
 * then the deep link URL. It also keeps a list of InviteListener objects in which each listener
 * appears at most once. ShareInviteManagerProvider is the class in this package that creates
 * instances, since the constructor is package-private.
 */
package com.belberio.apps.karaokey.v2.appinvites.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belberio.apps.karaokey.v2.appinvites.InviteData;
import com.belberio.apps.karaokey.v2.appinvites.InviteListener;

import java.util.ArrayList;
import java.util.List;

public class ShareInviteManager {
    private static final String TAG = ShareInviteManager.class.getName();
    private List<InviteListener> listeners;

    // << CONSTRUCTOR

    ShareInviteManager() {
        listeners = new ArrayList<>();
    }

    // << PUBLIC

    public void addListener(InviteListener listener) {
        // contains uses equals, so adding a listener already present leaves the list unchanged.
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

    public void shareInvite(Activity activity, InviteData data) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // For example, message "Join me" and URL "u" produce the text "Join me\nu"; data and its
        // deep link request must be non-null or this line throws.
        sendIntent.putExtra(Intent.EXTRA_TEXT, data.getMessage() + "\n" + data.getDeepLinkRequest().getUrl());
        // The chooser lets the user pick the target app and shows the invite title as its heading.
        activity.startActivity(Intent.createChooser(sendIntent, data.getTitle()));
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }
}

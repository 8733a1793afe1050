/*
 * Static hooks that resume the AdColony SDK for a given activity and pause it again.
 */
package com.belberio.apps.karaokey.managers.adcolony;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;

/**
 * Manages AdColony in an activity lifecycle
 */
public class AdColonyLifecycle {

    public static void configure(Activity activity) {
        AdColony.resume(activity);
    }

    public static void destroy() {
        AdColony.pause();
    }
}

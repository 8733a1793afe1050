/*
 * Sends each karaoke-completion milestone to Tapjoy once per install. It keeps the highest
 * milestone index reached in default SharedPreferences and reports only when a count maps to a
 * higher one; it also sends a Google Analytics network-type event.
 */
package com.belberio.apps.karaokey.managers.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.v2.network.ConnectionInfo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Tracks karaoke completion milestones and network type events.
 */
public class KaraokeCompletionTracker {

    // ------------------------------------------------------------------------//
    // -- KEYS --
    // ------------------------------------------------------------------------//

    // Shared Preferences key
    private static final String SHARED_PREFERENCES_EVENT_USAGE_COMPLETE_KARAOKE = "AnalyticsHelper"
            + ".SHARED_PREFERENCES_EVENT_USAGE_COMPLETE_KARAOKE";

    /**
     * Indexes 0 to 9 stand for counts 1 to 10, index 10 for 11 to 19, index 11 for 20 to 29 and
     * index 12 for 30 or more.
     */
    private static final String[] COMPLETE_KARAOKE_EVENTS = {
            "Complete 1 Karaoke more than 80%",
            "Complete 2 Karaoke more than 80%",
            "Complete 3 Karaoke more than 80%",
            "Complete 4 Karaoke more than 80%",
            "Complete 5 Karaoke more than 80%",
            "Complete 6 Karaoke more than 80%",
            "Complete 7 Karaoke more than 80%",
            "Complete 8 Karaoke more than 80%",
            "Complete 9 Karaoke more than 80%",
            "Complete 10 Karaoke more than 80%",
            "Complete +10 Karaoke more than 80%",
            "Complete +20 Karaoke more than 80%",
            "Complete +30 Karaoke more than 80%",
    };

    // ------------------------------------------------------------------------//
    // -- EVENTS : usage --
    // ------------------------------------------------------------------------//

    /**
     * Tracking karaoke completion milestones : Complete 1 ... Complete 10, Complete +10, Complete +20,
     * Complete +30. The highest milestone reached is kept in shared preferences so that each one is
     * sent only once.
     */

    @SuppressLint("CommitPrefEdits")
    public static void trackCompletedKaraoke(Context context, int karaokeCompletedCount) {

        int index = 10;
        boolean needToSend = false;

        // Counts up to 10 map to count - 1 and higher counts to 10, 11 or 12: 7 gives 6 ("Complete
        // 7"), 15 gives 10, 25 gives 11, 42 gives 12, and 0 gives -1.
        index = karaokeCompletedCount > 10 ? (karaokeCompletedCount >= 20 ? (karaokeCompletedCount >= 30 ? 12
                : 11) : 10)
                : karaokeCompletedCount - 1;

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        // An unset key reads as -1, so a first index of 0 counts as new, while a count of 0 (index
        // -1) is never stored or sent.
        int maxKaraokeCurrentPosition = sharedPrefs.getInt(SHARED_PREFERENCES_EVENT_USAGE_COMPLETE_KARAOKE, -1);
        SharedPreferences.Editor editor;
        // Only a strictly higher index is stored and sent, so the stored value never drops: with
        // 10 stored, a count of 12 also maps to 10 and sends nothing.
        if (maxKaraokeCurrentPosition < index) {
            // We finished more karaoked this time
            needToSend = true;

            editor = sharedPrefs.edit();
            editor.putInt(SHARED_PREFERENCES_EVENT_USAGE_COMPLETE_KARAOKE, index);
            // commit writes synchronously, so the new highest index is saved before the event goes
            // out.
            editor.commit();

        } else {
            index = maxKaraokeCurrentPosition;
        }

        if (needToSend) {
            if (index >= 0 && index < COMPLETE_KARAOKE_EVENTS.length) {
                TapjoyManager.trackEvent("usage", COMPLETE_KARAOKE_EVENTS[index], null, null);
            }
        }
    }

    public static void trackNetworkType(final Tracker tracker, final ConnectionInfo networkInfo, final String category) {

        // The category is joined to the connection type with no separator to form the action, and
        // the subtype is the label; neither the tracker nor networkInfo is null-checked.
        tracker.send(new HitBuilders.EventBuilder().setCategory("network-type").setAction(category + networkInfo.getType()).setLabel(networkInfo.getSubtype()).build());
    }
}

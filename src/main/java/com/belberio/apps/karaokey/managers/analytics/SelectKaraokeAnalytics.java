/*
 * Sends Google Analytics events for the karaoke-selection flow. Each static method first
 * null-checks its arguments through Preconditions, then writes a debug log line, then sends one
 * event built with HitBuilders.EventBuilder on the caller's Tracker. Every event uses the category
 * "selection-karaoke". The action says which screen was opened, left or used, and the optional
 * label carries the variable part, such as an activity name, view name or SKU. No state is kept,
 * so the methods can be called in any order by any code that holds a Tracker.
 */
package com.belberio.apps.karaokey.managers.analytics;

import android.util.Log;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SelectKaraokeAnalytics {

    /**
     * Records that a selection activity was opened, with its name as the event label. A null
     * tracker or null name fails inside Preconditions before anything is logged or sent.
     */
    public static void openSelectionActivity(Tracker tracker, String activityName) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(activityName);
        Log.d("SelectKaraokeAnalytics", "selection-karaoke - selection-activity-open : " + activityName);

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("selection-karaoke")
                .setAction("selection-activity-open")
                .setLabel(activityName)
                .build());
    }

    /**
     * Pairs with openSelectionActivity but sets no label, so this event does not say which
     * activity was left.
     */
    public static void backSelectionActivity(Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        Log.d("SelectKaraokeAnalytics", "selection-karaoke - selection-activity-back");

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("selection-karaoke")
                .setAction("selection-activity-back")
                .build());
    }

    /**
     * The open and back events for the find-proposal screen and the store screen take only the
     * tracker and send an action with no label and no value.
     */
    public static void openFindProposal(Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        Log.d("SelectKaraokeAnalytics", "selection-karaoke - find-proposal-open");

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("selection-karaoke")
                .setAction("find-proposal-open")
                .build());
    }

    public static void backFindProposal(Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        Log.d("SelectKaraokeAnalytics", "selection-karaoke - find-proposal-back");

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("selection-karaoke")
                .setAction("find-proposal-back")
                .build());
    }

    public static void openStore(Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        Log.d("SelectKaraokeAnalytics", "selection-karaoke - store-open");

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("selection-karaoke")
                .setAction("store-open")
                .build());
    }

    public static void backStore(Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        Log.d("SelectKaraokeAnalytics", "selection-karaoke - store-back");

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("selection-karaoke")
                .setAction("store-back")
                .build());
    }

    /**
     * Records a store conversion made from the selection flow. The SKU becomes the label, so each
     * conversion event names its product; storeConversion(t, "x") logs "selection-karaoke -
     * store-conversion : x".
     */
    public static void storeConversion(Tracker tracker, String skuId) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(skuId);
        Log.d("SelectKaraokeAnalytics", "selection-karaoke - store-conversion : " + skuId);

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("selection-karaoke")
                .setAction("store-conversion")
                .setLabel(skuId)
                .build());
    }

    /**
     * Unlike the activity back event, both view events carry the view name as their label, so an
     * open and its matching back share the same label.
     */
    public static void openSelectionView(Tracker tracker, String viewName) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(viewName);
        Log.d("SelectKaraokeAnalytics", "selection-karaoke - selection-view-open : " + viewName);

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("selection-karaoke")
                .setAction("selection-view-open")
                .setLabel(viewName)
                .build());
    }

    public static void backSelectionView(Tracker tracker, String viewName) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(viewName);
        Log.d("SelectKaraokeAnalytics", "selection-karaoke - selection-view-back : " + viewName);

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("selection-karaoke")
                .setAction("selection-view-back")
                .setLabel(viewName)
                .build());
    }

    /**
     * Marks that a karaoke was started from a selection view. The label holds the view name, which
     * ties the start to the view that launched it and lets it be matched with that view's open
     * event.
     */
    public static void startKaraokeFromSelectionView(Tracker tracker,
                                                     String selectionViewName){
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(selectionViewName);
        Log.d("SelectKaraokeAnalytics", "selection-karaoke - selection-view-start-karaoke : " +
                selectionViewName);

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("selection-karaoke")
                .setAction("selection-view-start-karaoke")
                .setLabel(selectionViewName)
                .build());
    }
}

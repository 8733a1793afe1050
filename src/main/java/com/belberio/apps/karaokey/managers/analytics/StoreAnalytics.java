/*
 * Reports store-screen activity to two analytics back ends. The tapjoy* methods forward fixed
 * event names under the "store" category to TapjoyManager.trackEvent, passing null for both
 * remaining arguments, and they need no tracker. The remaining methods share one shape: they
 * null-check through Preconditions, write a debug log, then send a Google Analytics event on the
 * given Tracker. That event goes to the "store" category, or to "store-offer" for the offer
 * screen. No state is kept, so each call stands alone.
 */
package com.belberio.apps.karaokey.managers.analytics;

import android.support.annotation.NonNull;
import android.util.Log;

import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class StoreAnalytics {


    /**
     * The Tapjoy event names are readable phrases with spaces and capitals, unlike the hyphenated
     * Google Analytics actions below. The same store step is therefore named differently in the
     * two back ends.
     */
    public static void tapjoyOpenStore() {
        TapjoyManager.trackEvent("store", "Open Store", null, null);
    }

    public static void tapjoyCloseStore() {
        TapjoyManager.trackEvent("store", "Close Store", null, null);
    }

    public static void tapjoyPurchasedSubscription() {
        TapjoyManager.trackEvent("store", "Purchased Subscription", null, null);
    }

    public static void tapjoyBuyKaraoke() {
        TapjoyManager.trackEvent("store", "Buy karaoke", null, null);
    }

    public static void tapjoyClickSubscription() {
        TapjoyManager.trackEvent("store", "Click Subscription", null, null);
    }

    public static void tapjoyClickMoreCredits() {
        TapjoyManager.trackEvent("store", "Click More Credits", null, null);
    }

    public static void tapjoyClickBuy() {
        TapjoyManager.trackEvent("store", "Click Buy", null, null);
    }

    public static void tapjoyClickWatchVideo() {
        TapjoyManager.trackEvent("store", "Click Watch Video", null, null);
    }


    public static void openStore(@NonNull Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        Log.d("StoreAnalytics", "store - open-store");
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("store")
                .setAction("open-store")
                .build());
    }

    public static void backStore(@NonNull Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        Log.d("StoreAnalytics", "store - back-store");
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("store")
                .setAction("back-store")
                .build());
    }

    /**
     * The caller supplies the action, and the label is always the constant "click". This is the
     * reverse of buyTrack, where the action is fixed and the label varies. Passing action "x" logs
     * "store - x - click".
     */
    public static void clickStoreItem(@NonNull Tracker tracker,
                                      @NonNull String action) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(action);
        Log.d("StoreAnalytics", "store - " + action + " - click");
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("store")
                .setAction(action)
                .setLabel("click")
                .build());
    }


    /**
     * Track the event for buying a track.
     *
     * @param tracker   google analytics tracker
     * @param track_sku SKU of the bought track.
     */
    public static void buyTrack(Tracker tracker, @NonNull String track_sku) {
        // The tracker parameter lacks @NonNull but is still rejected here when null.
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(track_sku);
        Log.d("StoreAnalytics", "store - buy-track - " + track_sku);
        tracker.send(new HitBuilders.EventBuilder().setCategory("store").setAction("buy-track")
                .setLabel(track_sku).build());
    }

    /**
     * The credit count is sent as the numeric event value rather than as a label. For example, a
     * credit of 40 logs "store - click-more-credits - 40" and sends value 40.
     */
    public static void clickMoreCredits(Tracker tracker, long credit) {
        Preconditions.checkNotNull(tracker);
        Log.d("StoreAnalytics", "store - click-more-credits - " + credit);
        tracker.send(new HitBuilders.EventBuilder().setCategory("store")
                .setAction("click-more-credits").setValue(credit).build());
    }

    /**
     * Same shape as clickMoreCredits but under its own action, so first opens and re-opens of the
     * credits screen are counted separately.
     */
    public static void reopenMoreCredits(Tracker tracker, long credit) {
        Preconditions.checkNotNull(tracker);
        Log.d("StoreAnalytics", "store - re-open-more-credits - " + credit);
        tracker.send(new HitBuilders.EventBuilder().setCategory("store")
                .setAction("re-open-more-credits").setValue(credit).build());
    }


    /**
     * Also sends the credit count as the event value, under the "watch-video" action.
     */
    public static void watchVideo(Tracker tracker, long credit) {
        Preconditions.checkNotNull(tracker);
        Log.d("StoreAnalytics", "store - watch-video - " + credit);
        tracker.send(new HitBuilders.EventBuilder().setCategory("store").setAction("watch-video")
                .setValue(credit).build());
    }

    /**
     * Track the Store-Offer purchase event.
     *
     * @param tracker google analytics tracker.
     */
    public static void purchaseStoreOffer(@NonNull Tracker tracker, @NonNull String sku) {
        // Here the SKU is the action and "purchase" is the label, so each offer SKU shows up as
        // its own action inside the store-offer category.
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(sku);
        Log.d("StoreAnalytics", "store-offer - " + sku + " - purchase");
        tracker.send(new HitBuilders.EventBuilder().setCategory("store-offer").setAction(sku)
                .setLabel("purchase").build());
    }

    /**
     * The store-offer open, back and deny events take only the tracker. Open and back reuse the
     * "open-store" and "back-store" action names of the plain store, so only the category tells
     * the two screens apart.
     */
    public static void openStoreOffer(@NonNull Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        Log.d("StoreAnalytics", "store-offer - open-store");
        tracker.send(new HitBuilders.EventBuilder().setCategory("store-offer")
                .setAction("open-store").build());
    }

    public static void backStoreOffer(@NonNull Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        Log.d("StoreAnalytics", "store-offer - back-store");
        tracker.send(new HitBuilders.EventBuilder().setCategory("store-offer")
                .setAction("back-store").build());
    }

    public static void denyStoreOffer(@NonNull Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        Log.d("StoreAnalytics", "store-offer - click-deny-offer");
        tracker.send(new HitBuilders.EventBuilder().setCategory("store-offer")
                .setAction("click-deny-offer").build());
    }

}

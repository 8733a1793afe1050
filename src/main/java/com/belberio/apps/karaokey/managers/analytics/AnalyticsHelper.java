/*
 * Reports ad-mediation and virtual-currency flows: four Tapjoy methods send one fixed event each,
 * while the Google Analytics methods send an event and, where a start was recorded, a timing hit.
 * Each start method stores System.currentTimeMillis() per placement in a static map shared by all
 * callers in the process. The matching end method reads and removes that entry, sends the event,
 * and sends the elapsed milliseconds as a timing if they are not negative. startAdRequest must
 * come before endAdShow, endAdNoContent or endAdMoveToAnotherView, and startCurrencyUpdate before
 * endCurrencyUpdateSuccess or endCurrencyUpdateFail; an end call with no stored start sends
 * nothing.
 */
package com.belberio.apps.karaokey.managers.analytics;

import android.util.Log;

import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Helps us to send analytics with a consistent behavior.
 */
public class AnalyticsHelper {

    // ------------------------------------------------------------------------//
    // -- TIMERS --
    // ------------------------------------------------------------------------//

    /**
     * <pre>
     *  - adRequestStartTimes = start time of every ad-mediation-request, per placement. It is cleared
     *    when the ad is shown (ad-mediation-show) or when no content is found (ad-mediation-no-content).
     *  - adFlaggedStartTimes = start time of the flagged ad-mediation-request only, used by
     *    ad-mediation-move-to-another-view.
     *
     * A timing is only sent when a matching start time was registered before.
     * </pre>
     */

    // ------------------------------------------------------------------------//
    // -- KEYS --
    // ------------------------------------------------------------------------//

    private static final Map<String, Long> adRequestStartTimes = new HashMap<String, Long>();
    /**
     * Start times keyed by placement, written by startCurrencyUpdate and consumed by whichever of
     * endCurrencyUpdateSuccess or endCurrencyUpdateFail runs first; the other then finds no entry
     * and sends nothing.
     */
    private static final Map<String, Long> currencyUpdateStartTimes = new HashMap<String, Long>();
    /**
     * Holds the same timestamp as adRequestStartTimes for requests started with the flag set, so
     * the move-to-another-view timing is measured from that request.
     */
    private static final Map<String, Long> adFlaggedStartTimes = new HashMap<String, Long>();

    /**
     * *** Tapjoy Events ****
     */

    public static void reportVideoNoContent(String typeAd) {
        // All four Tapjoy reports share this shape: a null typeAd throws before anything is sent,
        // and the event goes out under the "pub" category with typeAd as its third argument and
        // null as the fourth.
        Preconditions.checkNotNull(typeAd);

        TapjoyManager.trackEvent("pub", "No content Video placement", typeAd, null);
    }

    public static void reportVideoRequest(String typeAd) {
        Preconditions.checkNotNull(typeAd);

        TapjoyManager.trackEvent("pub", "Requests Video placement", typeAd, null);
    }

    public static void reportVideoDisplay(String typeAd) {
        Preconditions.checkNotNull(typeAd);

        TapjoyManager.trackEvent("pub", "Display Video placement", typeAd, null);
    }

    public static void reportMoveToAnotherView(String typeAd) {
        Preconditions.checkNotNull(typeAd);

        TapjoyManager.trackEvent("pub", "Move to another view", typeAd, null);
    }

    /**
     * *** Google Analytics Events ****
     */
    public static void startAdRequest(Tracker tracker, String placement, String label,
            boolean isStartingAFlaggedAdSequence) {
        // Only tracker and placement are checked; label is not checked and goes into the event
        // unchanged.
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(placement);

        // One clock reading feeds both maps, so a flagged request has identical entries in each.
        long currentTimeMillis = System.currentTimeMillis();

        // Put time for each ad type.
        adRequestStartTimes.put(placement, currentTimeMillis);

        // Put time for each ad type only if the sequence is flagged
        if (isStartingAFlaggedAdSequence) {
            adFlaggedStartTimes.put(placement, currentTimeMillis);
        }

        // Sending data
        Log.d("AnalyticsHelper", "ad-mediation-request" + " - " + placement + " - " + label);

        // The request event is sent on every call; calling again for the same placement before an
        // end call overwrites the stored start, so the later timing is measured from the last
        // request.
        tracker.send(new HitBuilders.EventBuilder().setCategory(("ad-mediation-request")).setAction(placement).setLabel(label).build());
    }

    /**
     * Sends the no-content event and timing only for a placement with a pending request, and ends
     * that request so a later endAdShow for it sends nothing.
     */
    public static void endAdNoContent(Tracker tracker, String placement, String label) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(placement);

        long currentTimeMillis = System.currentTimeMillis();

        // With no pending request there is nothing to time: the placement's flagged entry is
        // dropped too and no hit is sent.
        if (!adRequestStartTimes.containsKey(placement)) {
            // No pending request for this placement
            adFlaggedStartTimes.remove(placement);
            return;
        }

        // We retrieve expecting timer
        Long expectingDate = adRequestStartTimes.get(placement);

        // We remove start_time entry in the shared values.
        adRequestStartTimes.remove(placement);

        if (!adFlaggedStartTimes.containsKey(placement)) {
            adFlaggedStartTimes.remove(placement);
        }

        if (expectingDate != null) {

            // Elapsed milliseconds since the request; a start of 1,000 and an end of 3,500 give
            // 2,500.
            long difference = currentTimeMillis - expectingDate;
            Log.d("AnalyticsHelper", ("ad-mediation-no-content" + " - " + placement + " - " + label));

            // Transaction Behaviour
            tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("ad-mediation-no-content")
                    .setAction(placement).setLabel(label).build());

            // currentTimeMillis follows the wall clock, so a clock set back between start and end
            // can make the difference negative; the event is still sent above, and only the timing
            // is skipped.
            if (difference >= 0) {
                Log.d("AnalyticsHelper", ("ad-mediation-no-content" + " - " + placement + " - "
                        + label + " : " + difference));

                // Timer
                tracker.send(new HitBuilders.TimingBuilder().setCategory("ad-mediation-no-content").setVariable(placement)
                        .setLabel(label).setValue(difference).build());
            }

        }
    }

    /**
     * Records a fresh start per placement, replacing any pending one, and sends the request event
     * straight away.
     */
    public static void startCurrencyUpdate(Tracker tracker, String placement, String label) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(placement);

        long previewsingTime = System.currentTimeMillis();

        // We put the time stamp request
        currencyUpdateStartTimes.put(placement, previewsingTime);

        // Add entry
        Log.d("AnalyticsHelper", "currency-update-timer-tracking-request" + " - " + placement
                + " - " + label);

        tracker.send(new HitBuilders.EventBuilder().setCategory(("currency-update-timer-tracking-request")).setAction(placement).setLabel(label)
                .build());
    }

    public static void endCurrencyUpdateSuccess(Tracker tracker, String placement,
            String label) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(placement);

        long currentTimeMillis = System.currentTimeMillis();

        // We retrieve expecting timer
        Long expectingDate = currencyUpdateStartTimes.get(placement);

        // We remove start_time entry in the shared values.
        currencyUpdateStartTimes.remove(placement);

        // A null start means there was no startCurrencyUpdate for this placement since the last
        // end call, so neither the success event nor its timing is sent.
        if (expectingDate != null) {
            long difference = currentTimeMillis - expectingDate;

            // Transaction Behaviour
            Log.d("AnalyticsHelper", "currency-update-timer-tracking-success" + " - " + placement + " - " + label);

            tracker.send(new HitBuilders.EventBuilder().setCategory(("currency-update-timer-tracking-success")).setAction(placement)
                    .setLabel(label)
                    .build());


            if (difference >= 0) {
                Log.d("AnalyticsHelper", "currency-update-timer-tracking-success" + " - " + placement
                        + " - " + label + " : " + difference);

                // Timer
                tracker.send(new HitBuilders.TimingBuilder().setCategory("currency-update-timer-tracking-success")
                        .setVariable(placement).setLabel(label).setValue(difference).build());
            }
        }
    }

    /**
     * Same flow as endCurrencyUpdateSuccess under the fail categories; both read and clear the
     * same map, so only the first end call after a start is reported.
     */
    public static void endCurrencyUpdateFail(Tracker tracker, String placement, String label) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(placement);

        long currentTimeMillis = System.currentTimeMillis();

        // We retrieve expecting timer
        Long expectingDate = currencyUpdateStartTimes.get(placement);

        // We remove start_time entry in the shared values.
        currencyUpdateStartTimes.remove(placement);

        if (expectingDate != null) {
            long difference = currentTimeMillis - expectingDate;

            // Transaction Behaviour
            Log.d("AnalyticsHelper", "currency-update-timer-tracking-fail" + " - " + placement + " - " + label);

            tracker.send(new HitBuilders.EventBuilder().setCategory(("currency-update-timer-tracking-fail")).setAction(placement).setLabel(label)
                    .build());

            if (difference >= 0) {
                Log.d("AnalyticsHelper", "currency-update-timer-tracking-fail" + " - " + placement + " - "
                        + label + " : " + difference);

                // Timer
                tracker.send(new HitBuilders.TimingBuilder().setCategory("currency-update-timer-tracking-fail").setVariable(
                        placement).setLabel(label).setValue(difference).build());

            }

        }
    }

    /**
     * Ends a pending request and also clears its flagged entry, so a later endAdMoveToAnotherView
     * for the placement sends nothing.
     */
    public static void endAdShow(Tracker tracker, String placement, String label) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(placement);

        long currentTimeMillis = System.currentTimeMillis();

        if (!adRequestStartTimes.containsKey(placement)) {
            // No pending request for this placement
            adFlaggedStartTimes.remove(placement);
            return;
        }

        // We retrieve expecting timer
        Long expectingDate = adRequestStartTimes.get(placement);

        // We remove start_time entry in the shared values.
        adRequestStartTimes.remove(placement);

        if (adFlaggedStartTimes.containsKey(placement)) {
            adFlaggedStartTimes.remove(placement);
        }

        if (expectingDate != null) {
            long difference = currentTimeMillis - expectingDate;

            // Transaction Behaviour
            Log.d("AnalyticsHelper", "ad-mediation-show" + " - " + placement + " - " + label);

            tracker.send(new HitBuilders.EventBuilder().setCategory(("ad-mediation-show")).setAction(placement).setLabel(label).build());

            if (difference >= 0) {
                Log.d("AnalyticsHelper", "ad-mediation-show" + " - " + placement + " - " + label + " : " + difference);

                // Timer
                tracker.send(new HitBuilders.TimingBuilder().setCategory("ad-mediation-show").setVariable(placement).setLabel(label).setValue(difference).build());

            }
        }
    }

    /**
     * Reports only requests started with the flag set, timing from the flagged start; it takes no
     * label, so its event and timing carry only the category and the placement.
     */
    public static void endAdMoveToAnotherView(Tracker tracker, String placement) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(placement);

        long currentTimeMillis = System.currentTimeMillis();

        // Without a flagged start the plain pending request is discarded too, so a following
        // endAdShow or endAdNoContent for this placement sends nothing.
        if (!adFlaggedStartTimes.containsKey(placement)) {
            // No flagged request for this placement
            adRequestStartTimes.remove(placement);
            return;
        }

        // We retrieve expecting timer
        Long expectingDate = adFlaggedStartTimes.get(placement);

        // We remove start_time entry in the shared values.
        adFlaggedStartTimes.remove(placement);

        if (!adRequestStartTimes.containsKey(placement)) {
            adRequestStartTimes.remove(placement);
        }

        if (expectingDate != null) {
            long difference = currentTimeMillis - expectingDate;

            // Transaction Behaviour
            Log.d("AnalyticsHelper", "ad-mediation-move-to-another-view" + " - " + placement);

            tracker.send(new HitBuilders.EventBuilder().setCategory("ad-mediation-move-to-another-view").setAction(placement).build());

            if (difference >= 0) {
                Log.d("AnalyticsHelper", "ad-mediation-move-to-another-view" + " - " + placement + " : " + difference);

                // Timer
                tracker.send(new HitBuilders.TimingBuilder().setCategory("ad-mediation-move-to-another-view").setVariable(placement).setValue(difference).build());
            }
        }
    }
}

/*
 * Tracks an onboarding A/B test in two ways: Tapjoy funnel events, each sent at most once per
 * install through boolean flags in default SharedPreferences, and Google Analytics onboarding
 * events sent on every call. A "process done" flag is read once into onboardingDone at
 * construction; after completeOnboarding sets it, none of the Tapjoy methods send anything. Only
 * the exact designation "test-A" selects the A variant, and any other string is reported as B.
 * Whether startKaraoke ran earlier changes which event startLogin sends in variant A, and which
 * event completeOnboarding sends in both variants.
 */
package com.belberio.apps.karaokey.managers.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Helper for tracking analytics that have specific AB tests information.
 */
public class OnBoardingAnalytics {

    // ------------------------------------------------------------------------//
    // -- KEYS --
    // ------------------------------------------------------------------------//

    // Preferences keys
    private static final String PREFERENCES_KEY_ONBOARDING_PROCESS_ALREADY_DONE = "OnBoardingAnalyticsManager" +
            ".PREFERENCES_KEY_ONBOARDING_PROCESS_ALREADY_DONE";

    /**
     * Set by startOnboarding once its Tapjoy event has been sent, so that event goes out only
     * once.
     */
    private static final String PREFERENCES_KEY_ONBOARDING_ONBOARDING = "OnBoardingAnalyticsManager" +
            ".PREFERENCES_KEY_ONBOARDING_ONBOARDING";

    /**
     * Set by startKaraoke; startLogin and completeOnboarding also read it to pick the
     * after-karaoke variants.
     */
    private static final String PREFERENCES_KEY_ONBOARDING_KARAOKE = "OnBoardingAnalyticsManager" +
            ".PREFERENCES_KEY_ONBOARDING_KARAOKE";

    /**
     * Set by startLogin once its event has been sent.
     */
    private static final String PREFERENCES_KEY_ONBOARDING_LOGIN = "OnBoardingAnalyticsManager" +
            ".PREFERENCES_KEY_ONBOARDING_LOGIN";

    /**
     * In-memory copy of the process-done flag, read once in the constructor and set by
     * completeOnboarding; it is per instance, so an instance built earlier keeps false until it is
     * recreated.
     */
    private boolean onboardingDone = false;
    private Context context;

    /**
     * Sole constructor.
     *
     * @param context context
     */
    public OnBoardingAnalytics(Context context) {
        Preconditions.checkNotNull(context);
        // Keeping the application context means the instance holds no reference to an Activity or
        // other short-lived context it may be given.
        this.context = context.getApplicationContext();

        // Cache preference
        onboardingDone = getPreferenceFlag(this.context, PREFERENCES_KEY_ONBOARDING_PROCESS_ALREADY_DONE);
    }

    // ------------------------------------------------------------------------//
    // -- EVENTS : ONBOARDING --
    // ------------------------------------------------------------------------//

    public void startOnboarding(String abTestDesignation) {
        Preconditions.checkNotNull(abTestDesignation);

        // Both the cached done flag and the step flag must be false: after a first call has set
        // the step flag, a second call sends nothing, and after completeOnboarding no call sends.
        if (!onboardingDone && !getPreferenceFlag(context, PREFERENCES_KEY_ONBOARDING_ONBOARDING)) {
            // Start Onboarding
            if (abTestDesignation.equals("test-A")) {
                TapjoyManager.trackEvent("onboarding", "Start onboarding A", null, null);
            } else {
                TapjoyManager.trackEvent("onboarding", "Start onboarding B", null, null);
            }

            // Written after the event and independent of the designation, so a later call with the
            // other variant is also blocked.
            setPreferenceFlag(context, PREFERENCES_KEY_ONBOARDING_ONBOARDING);
        }
    }

    public void startKaraoke(String abTestDesignation) {
        Preconditions.checkNotNull(abTestDesignation);

        if (!onboardingDone && !getPreferenceFlag(context, PREFERENCES_KEY_ONBOARDING_KARAOKE)) {
            // Start Karaoke
            if (abTestDesignation.equals("test-A")) {
                TapjoyManager.trackEvent("onboarding", "Start karaoke A", null, null);
            } else {
                TapjoyManager.trackEvent("onboarding", "Start karaoke B", null, null);
            }

            setPreferenceFlag(context, PREFERENCES_KEY_ONBOARDING_KARAOKE);
        }
    }

    public void startLogin(String abTestDesignation) {
        Preconditions.checkNotNull(abTestDesignation);

        if (!onboardingDone && !getPreferenceFlag(context, PREFERENCES_KEY_ONBOARDING_LOGIN)) {
            // Start Login
            if (abTestDesignation.equals("test-A")) {
                // Picks the A login event by whether startKaraoke already sent its event in this
                // install; for example, karaoke then login gives "Start login after karaoke A".
                if (getPreferenceFlag(context, PREFERENCES_KEY_ONBOARDING_KARAOKE)) {
                    TapjoyManager.trackEvent("onboarding", "Start login after karaoke A", null, null);
                } else {
                    TapjoyManager.trackEvent("onboarding", "Start login after onboarding A", null, null);
                }
            } else {
                // Variant B has a single login event whatever came before.
                TapjoyManager.trackEvent("onboarding", "Start login B", null, null);
            }

            setPreferenceFlag(context, PREFERENCES_KEY_ONBOARDING_LOGIN);
        }
    }

    public void completeOnboarding(String abTestDesignation) {
        // Unlike the start methods there is no step flag here; only the cached done flag stops a
        // repeat.
        Preconditions.checkNotNull(abTestDesignation);

        // We don't want to send more than one Onboarding report in the user's life.
        if (!onboardingDone) {
            // Complete onboarding
            if (abTestDesignation.equals("test-A")) {
                if (getPreferenceFlag(context, PREFERENCES_KEY_ONBOARDING_KARAOKE)) {
                    TapjoyManager.trackEvent("onboarding", "Complete onboarding after karaoke A", null, null);
                } else {
                    TapjoyManager.trackEvent("onboarding", "Complete onboarding after onboarding A", null, null);
                }
            } else {
                if (getPreferenceFlag(context, PREFERENCES_KEY_ONBOARDING_KARAOKE)) {
                    TapjoyManager.trackEvent("onboarding", "Complete onboarding after karaoke B", null, null);
                } else {
                    TapjoyManager.trackEvent("onboarding", "Complete onboarding after onboarding B", null, null);
                }
            }

            // Sent in both variants after the variant-specific event, so one completion produces
            // two Tapjoy events.
            TapjoyManager.trackEvent("onboarding", "Complete onboarding", null, null);

            // Update cache
            onboardingDone = true;
            // Persisting the flag makes every OnBoardingAnalytics created afterwards start with
            // onboardingDone true.
            setPreferenceFlag(context, PREFERENCES_KEY_ONBOARDING_PROCESS_ALREADY_DONE);
        }
    }

    // ------------------------------------------------------------------------//
    // -- PRIVATE --
    // ------------------------------------------------------------------------//

    /**
     * Set the the preference flag to <code>true</code> associated to the given key from the given context.
     *
     * @param context The context to get the setting to use.
     * @param key     The key to select the flag to set.
     */
    @SuppressLint("CommitPrefEdits")
    private static void setPreferenceFlag(Context context, String key) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(key);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, true);
        // commit writes the value to storage before returning, on the calling thread.
        editor.commit();
    }

    /**
     * Get the the preference flag associated to the given key from the given context.
     *
     * @param context The context to get the setting to use.
     * @param key     The key to select the flag to retrieve.
     * @return <code>true</code> if the preference flag was <code>true</code>, or <code>false</code> if it was
     * <code>false</code> or if it was not set.
     */
    private static boolean getPreferenceFlag(Context context, String key) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(key);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that was never set reads as false, which is the not-yet-sent state for every flag.
        boolean value = sharedPrefs.getBoolean(key, false);
        return value;
    }

    // ------------------------------------------------------------------------//
    // -- EVENTS : onboarding --
    // ------------------------------------------------------------------------//

    public void trackOpen(Tracker tracker) {
        // These Google Analytics events are not gated by any flag or by onboardingDone, so each
        // call sends one hit.
        Preconditions.checkNotNull(tracker);

        Log.d("OnBoardingAnalytics", "onboarding - open");
        tracker.send(new HitBuilders.EventBuilder().setCategory("onboarding").setAction("open").build());
    }

    public void trackBack(Tracker tracker) {
        Preconditions.checkNotNull(tracker);

        Log.d("OnBoardingAnalytics", "onboarding - back");
        tracker.send(new HitBuilders.EventBuilder().setCategory("onboarding").setAction("back").build());
    }

    public void trackSingNow(Tracker tracker, String source) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(source);

        Log.d("OnBoardingAnalytics", "onboarding - sing-now");
        // The caller's source string becomes the event label.
        tracker.send(new HitBuilders.EventBuilder().setCategory("onboarding").setAction("sing-now").setLabel(source).build());
    }

    public void trackSingLater(Tracker tracker, String source) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(source);

        Log.d("OnBoardingAnalytics", "onboarding - sing-later");
        tracker.send(new HitBuilders.EventBuilder().setCategory("onboarding").setAction("sing-later").setLabel(source).build());
    }
}

// Stand-in for the Tapjoy SDK's Tapjoy: connects at once (the listener is told on the calling
// thread) and keeps, in memory and in the log, what it is told to track.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public final class Tapjoy {

    private static final List<String> tracked = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean connected;
    private static volatile boolean noFill;

    private Tapjoy() {
    }

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        connected = true;
        keep("connect " + sdkKey);
        if (listener != null) {
            listener.onConnectSuccess();
        }
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    /** Test code only: true leaves every placement without a video (no fill), as on some devices. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    static boolean hasFill() {
        return !noFill;
    }

    public static void setGcmSender(String senderId) {
        keep("gcmSender " + senderId);
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    public static void setUserID(String userId) {
        keep("userID " + userId);
    }

    public static void setUserLevel(int level) {
        keep("userLevel " + level);
    }

    public static void setUserCohortVariable(int index, String value) {
        keep("cohort " + index + " " + value);
    }

    public static void trackEvent(String category, String name, String parameter1, String parameter2) {
        keep("event " + category + " " + name + " " + parameter1 + " " + parameter2);
    }

    public static void trackPurchase(String skuDetails, String purchaseData, String dataSignature, String campaignId) {
        keep("purchase " + skuDetails + " " + purchaseData + " " + dataSignature + " " + campaignId);
    }

    public static void onActivityStart(Activity activity) {
        keep("activityStart " + activity.getClass().getName());
    }

    public static void onActivityStop(Activity activity) {
        keep("activityStop " + activity.getClass().getName());
    }

    static void keep(String what) {
        tracked.add(what);
        Log.d("Tapjoy", what);
    }

    /** What Tapjoy was told so far, oldest first (for tests). */
    public static List<String> getTracked() {
        synchronized (tracked) {
            return new ArrayList<>(tracked);
        }
    }
}

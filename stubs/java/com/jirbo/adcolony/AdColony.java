// Stand-in for AdColony's AdColony: once configured, every zone has a rewarded video; the
// availability listeners are told so on the main looper.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdColony {

    private static final List<AdColonyAdAvailabilityListener> listeners = new CopyOnWriteArrayList<>();
    private static final List<String> zones = Collections.synchronizedList(new ArrayList<String>());
    private static volatile String customId;

    private AdColony() {
    }

    public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds) {
        zones.addAll(Arrays.asList(zoneIds));
        Log.d("AdColony", "configured " + appId + " " + clientOptions + " for " + customId);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String zone : zoneIds) {
                for (AdColonyAdAvailabilityListener listener : listeners) {
                    listener.onAdColonyAdAvailabilityChange(true, zone);
                }
            }
        });
    }

    public static void setCustomID(String id) {
        customId = id;
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        listeners.add(listener);
    }

    public static void resume(Activity activity) {
    }

    public static void pause() {
    }

    static boolean hasZone(String zoneId) {
        return zones.contains(zoneId);
    }
}

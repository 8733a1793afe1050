// Stand-in for Google Analytics' Tracker (Google Play services): keeps every hit it is sent in
// memory and logs it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private long sessionTimeout;
    private boolean autoActivityTracking;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        hits.add(new HashMap<>(hit));
        Log.d("Tracker", trackingId + " " + hit);
    }

    public void setSessionTimeout(long seconds) {
        this.sessionTimeout = seconds;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        this.autoActivityTracking = enabled;
    }

    /** The hits sent so far, oldest first (for tests). */
    public List<Map<String, String>> getHits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }
}

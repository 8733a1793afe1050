/*
 * Holds one AdColony configuration and starts the SDK at most once. start() takes the advertising
 * id from the provider, sets it as AdColony's custom id, configures AdColony with the app id and
 * zones, and then registers an adapter that sends availability changes to the listeners list. The
 * adapter reads the live list, so listeners added after start() are still notified.
 */
package com.belberio.apps.karaokey.managers.adcolony;

import android.app.Activity;

import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.jirbo.adcolony.AdColony;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages AdColony in an application lifecycle
 */
public class AdColonyManager {
    private final String versionInfo;
    private final String appId;
    private final String[] zoneIds;
    private AdvertisingIdProvider idProvider;

    final List<AvailabilityListener> listeners = new ArrayList<>();
    
    /**
     * Once set, later start() calls do nothing, even with a different activity, so configuration
     * and adapter registration happen only once.
     */
    private boolean started = false;

    public AdColonyManager(String versionInfo, String appId, String[] zoneIds,
                           AdvertisingIdProvider idProvider) {
        this.versionInfo = versionInfo;
        this.appId = appId;
        this.zoneIds = zoneIds;
        this.idProvider = idProvider;
    }

    public void start(Activity activity) {
        if (!started) {
            Preconditions.checkNotNull(activity);

            started = true;

            // getId() does not return null: when no id is known yet, it generates a random UUID
            // and stores it.
            String advertisingId = idProvider.getId();

            configureAndStart(activity, advertisingId);
        }
    }

    private void configureAndStart(Activity activity, String advertisingId) {
        AdColony.setCustomID(advertisingId);

        AdColony.configure(activity, versionInfo, appId, zoneIds);

        AdColony.addAdAvailabilityListener(new AdColonyAvailabilityAdapter(this));
    }

    public void addListener(AvailabilityListener listener) {
        // Null and duplicate listeners are ignored, so each listener gets one call per
        // availability change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AvailabilityListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}

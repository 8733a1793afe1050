/*
 * Supplies the fixed AdColony configuration used to build managers.
 */
package com.belberio.apps.karaokey.managers.adcolony;

import android.app.Application;

import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;

/**
 * Dependency injection module for AdColony instances
 */
public class AdColonyModule {
    private static final String[] zoneIds = {
            "YOUR_ADCOLONY_ZONE_ID_1",
            "YOUR_ADCOLONY_ZONE_ID_2"
    };
    
    /**
     * Each call returns a new manager, and all of them share the one static zone id array.
     */
    AdColonyManager createManager(Application application, AdvertisingIdProvider idProvider) {
        return new AdColonyManager("version:2.1.4,store:google", "YOUR_ADCOLONY_APP_ID", zoneIds,
                idProvider);
    }
}

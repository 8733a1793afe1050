package com.belberio.apps.karaokey.managers.advertising;

import android.app.Application;

/**
 * Dependency injection module for AdvertisingId instances
 */
public class AdvertisingIdModule {
    /**
     * Each call creates a provider, which may start a background fetch.
     */
    AdvertisingIdProvider createProvider(Application application) {
        return new AdvertisingIdProvider(application);
    }
}

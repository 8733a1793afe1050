/*
 * Background fetch that stores the platform advertising id in the provider, or stores a generated
 * UUID when none can be obtained.
 */
package com.belberio.apps.karaokey.managers.advertising;

import android.content.Context;

class AdvertisingIdFetcher extends AdvertisingIdThread {
    final AdvertisingIdProvider provider;

    AdvertisingIdFetcher(AdvertisingIdProvider provider, Context context) {
        super(context);

        this.provider = provider;
    }

    @Override
    protected void onAdvertisingId(String id) {
        // Saving is skipped when an id is already set, so an id that getId() handed out before the
        // fetch finished is kept.
        if (provider.advertisingId == null) {
            provider.saveId(id);
        }
    }

    @Override
    protected void onNoAdvertisingId() {
        if (provider.advertisingId == null) {
            String id = provider.generateId();
            provider.saveId(id);
        }
    }
}

/*
 * Thread that asks Google Play services for the advertising id and reports the outcome through one
 * of two abstract hooks. Both hooks are called on this background thread, not the caller's. Any of
 * the three caught exceptions leaves the info null and leads to onNoAdvertisingId.
 */
package com.belberio.apps.karaokey.managers.advertising;

import android.content.Context;
import android.os.Handler;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public abstract class AdvertisingIdThread extends Thread {
    private Context context;
    protected final Handler handler;

    public AdvertisingIdThread(Context context) {
        Preconditions.checkNotNull(context);

        this.context = context;
        // new Handler() binds to the looper of the constructing thread, so instances must be
        // created on a thread that has a looper, such as the main thread.
        handler = new Handler();
    }

    @Override
    public void run() {
        AdvertisingIdClient.Info advertisingData = null;
        try {
            // This lookup blocks and must not run on the main thread, which is why it sits in
            // run().
            advertisingData = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
        }

        if (advertisingData != null) {
            String advertisingId = advertisingData.getId();
            boolean isLimitAdTrackingEnabled = advertisingData.isLimitAdTrackingEnabled();

            onAdvertisingId(advertisingId);
        } else {
            onNoAdvertisingId();
        }
    }

    protected abstract void onNoAdvertisingId();

    protected abstract void onAdvertisingId(String advertisingId);
}

package com.belberio.apps.karaokey.managers.analytics;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Handles latency events and reporting.
 */
public class LatencyAnalyticsHelper {


    /**
     * Sends an event to register an event latency with a particular action.
     *
     * @param context   Context used to retrieve secure settings.
     * @param tracker   Instance of the tracker to send.
     * @param value     Latency reporter used to send the latency report.
     * @param label     Event label.
     * @param event     Latency event time.
     * @param modelName Name of the model used.
     */
    public static void sendEventLatency(Context context, Tracker tracker,
                                        LatencyReporter value, String label, long event,
                                        String modelName) {
        Preconditions.checkNotNull(tracker);
        Preconditions.checkNotNull(label);

        String deviceName = getDeviceName();
        String deviceBuild = Build.ID;
        // The bucketed value goes only to the tracker. The web service gets the raw latency.
        long buckedLatency = bucketLatency(event);

        // If either the device name or the build id is empty, nothing is sent at all.
        if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(deviceBuild)) {
            tracker.send(new HitBuilders.TimingBuilder().setCategory(label).setVariable(deviceName).setLabel(deviceBuild)
                    .setValue(buckedLatency).build());

            // Reporter failures are logged and kept from the caller. The tracker timing has
            // already been sent by then.
            try {
                String androidId = Settings.Secure.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID);
                value.sendLatencyReport(androidId, deviceName, deviceBuild,
                        event, label, modelName);
            } catch (Exception exception) {
                Log.e("AudLatencyAnalyticsHlp",
                        "sendEventLatencyMicro: ", exception);
            }
        }
    }

    /**
     * Get the name of the device as to be given to analytics.
     *
     * @return The name of the device.
     */
    private static String getDeviceName() {
        String manufacturer = Build.BRAND;
        String model = Build.MODEL;
        String deviceName = null;
        // Examples: brand "Foo" with model "Foo X1" gives "Foo X1", and with model "X1" also gives
        // "Foo X1". An empty model gives "Foo " with a trailing space. An empty brand returns the
        // model, since every string starts with "".
        if (TextUtils.isEmpty(manufacturer) && TextUtils.isEmpty(model)) {
            deviceName = null;
        } else if (TextUtils.isEmpty(model) || !model.startsWith(manufacturer)) {
            deviceName = manufacturer + " " + model;
        } else {
            deviceName = model;
        }
        return deviceName;
    }

    /**
     * Maps a latency to a bucketed value.
     *
     * @param bucketLatency Current latency.
     * @return Bucketed latency for the given latency.
     */
    private static long bucketLatency(long bucketLatency) {
        // Input is clamped to 0..500. Values are hundredths and the ranges join up: 75 -> 100, 150
        // -> 1000, 225 -> 5000, 300 -> 10000. E.g. 100 -> 400, 400 -> 35000, and 600 clamps to 500
        // -> 60000.
        long latency = Math.max(Math.min(bucketLatency, 500), 0);

        if (latency < 75) {
            // 0 - 75 -> 0.00 - 1.00
            return (long) (latency * 100f / 75f);
        } else if (latency < 150) {
            // 75 - 150 -> 1.00 - 10.00
            return (long) ((latency - 75) * 900f / 75f) + 100;
        } else if (latency < 225) {
            // 150 - 225 -> 10.00 - 50.00
            return (long) ((latency - 150) * 4000f / 75f) + 1000;
        } else if (latency < 300) {
            // 225 - 300 -> 50.00 - 100.00
            return (long) ((latency - 225) * 5000f / 75f) + 5000;
        } else {
            // 300 - 500 -> 100.00 - 600.00
            return (long) ((latency - 300) * 50000f / 200f) + 10000;
        }
    }
}

/*
 * Builds a Device from build constants, total memory, the default locale and the Android ID,
 * together with the advertising id the caller passes in.
 */
package com.belberio.apps.karaokey.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.belberio.apps.karaokey.models.Device;

import java.util.Locale;

/**
 * Describes the phone the app runs on, as the server records it at sign-in.
 */
public final class DeviceFactory {

    /**
     * Private constructor, since the class offers only static methods.
     */
    private DeviceFactory() {
    }

    public static Device createDevice(Application application, String advertisingId) {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills memoryInfo in place; totalMem is the total RAM in bytes, passed on
        // as a decimal string.
        activityManager.getMemoryInfo(memoryInfo);
        // Language and country come from the JVM default locale at call time, for example "en" and
        // "US".
        Locale locale = Locale.getDefault();

        return new Device.DeviceBuilder()
                .name(Build.DEVICE)
                .buildModel(Build.MODEL)
                .buildManufacturer(Build.MANUFACTURER)
                .os("android")
                .osVersion(Build.VERSION.RELEASE)
                .cpu(Build.CPU_ABI)
                .ram(String.valueOf(memoryInfo.totalMem))
                .language(locale.getLanguage())
                .country(locale.getCountry())
                .advertisingId(advertisingId)
                .build(getAndroidId(application));
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

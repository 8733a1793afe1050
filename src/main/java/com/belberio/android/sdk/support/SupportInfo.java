package com.belberio.android.sdk.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * Describes the application and the device for the support email, one fact per line.
 */
public final class SupportInfo {

    private SupportInfo() {
    }

    public static String describe(Context context) {
        String version = "unknown";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // The version stays unknown.
        }
        return "Application: " + context.getPackageName() + " " + version + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Locale: " + Locale.getDefault() + "\n";
    }
}

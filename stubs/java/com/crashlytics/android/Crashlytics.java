// Stand-in for Crashlytics (Fabric kit): logs the exceptions logged to it, with the user they
// happened to.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static volatile String userIdentifier;

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "user " + userIdentifier, throwable);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}

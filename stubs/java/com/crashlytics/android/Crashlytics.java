// Stand-in for Crashlytics (Fabric kit): keeps the exceptions logged to it in memory and logs
// them.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<Throwable>());
    private static volatile String userIdentifier;

    public static void logException(Throwable throwable) {
        exceptions.add(throwable);
        Log.w("Crashlytics", "user " + userIdentifier, throwable);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    /** The exceptions logged so far, oldest first (for tests). */
    public static List<Throwable> getLoggedExceptions() {
        synchronized (exceptions) {
            return new ArrayList<>(exceptions);
        }
    }
}

// Stand-in for Google Analytics' ExceptionParser (Google Play services).
package com.google.android.gms.analytics;

public interface ExceptionParser {
    String getDescription(String threadName, Throwable throwable);
}

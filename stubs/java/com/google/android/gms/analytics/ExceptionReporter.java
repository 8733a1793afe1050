// Stand-in for Google Analytics' ExceptionReporter (Google Play services): sends an exception hit
// to its tracker for an uncaught exception, then hands the exception on to the previous handler.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler previous;
    private ExceptionParser parser;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.previous = previous;
        this.parser = new StandardExceptionParser(context, null);
    }

    public void setExceptionParser(ExceptionParser parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "exception");
        hit.put("description", parser.getDescription(thread == null ? null : thread.getName(), throwable));
        hit.put("fatal", "true");
        tracker.send(hit);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}

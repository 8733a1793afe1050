package com.belberio.apps.karaokey.managers.analytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.s;

import java.util.ArrayList;

/**
 * Dependency injector module providing analytics dependencies.
 */
public class AnalyticsModule {

    /**
     * The handler that was the default before this call is passed to the new crash logger, which
     * then becomes the default. Calling this again wraps the previous logger and starts another
     * identifier task.
     */
    s createTracker(Application application) {
        // Google Analytics
        h analytics = h.a((Context) application);
        s tracker =
                analytics.a("UA-00000000-0");

        tracker.a(1200L);
        tracker.a(true);

        // Exception handling
        g crashLogger =
                new g(tracker,
                        Thread.getDefaultUncaughtExceptionHandler(), application);

        // Package name prefixes used by the exception parser
        ArrayList<String> packageWhiteList = new ArrayList<String>();
        // Only the app's own package name is given to the exception parser as a prefix.
        packageWhiteList.add(application.getPackageName());
        crashLogger.a(new CustomExceptionParser(application, packageWhiteList));

        // Register as our default handler
        Thread.setDefaultUncaughtExceptionHandler(crashLogger);

        // User identifier
        new UserIdentifierTask(this).execute(analytics);

        return tracker;
    }

    /**
     * Warning: makes network connections.
     */
    LatencyReporter provideLatencyReporter() {
        // Every call builds a new reporter, each with its own HTTP client.
        return new LatencyReporter();
    }

    OnBoardingAnalytics provideOnBoardingAnalytics(Application application) {
        return new OnBoardingAnalytics(application);
    }

}

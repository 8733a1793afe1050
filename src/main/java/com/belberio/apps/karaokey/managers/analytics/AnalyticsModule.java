/*
 * Builds the analytics objects handed out by the factories: createTracker sets up a Google
 * Analytics tracker, installs crash reporting through it and starts a background task, while the
 * two provide methods return a new instance on each call.
 */
package com.belberio.apps.karaokey.managers.analytics;

import android.app.Application;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * Dependency injector module providing analytics dependencies.
 */
public class AnalyticsModule {

    Tracker createTracker(Application application) {
        // Google Analytics
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
        Tracker tracker =
                analytics.newTracker("UA-00000000-0");

        // Google Analytics takes this timeout in seconds, so a session ends after 20 minutes
        // without hits.
        tracker.setSessionTimeout(1200L);
        tracker.enableAutoActivityTracking(true);

        // Exception handling
        ExceptionReporter crashLogger =
                new ExceptionReporter(tracker,
                        Thread.getDefaultUncaughtExceptionHandler(), application);

        // Package name prefixes used by the exception parser
        ArrayList<String> packageWhiteList = new ArrayList<String>();
        packageWhiteList.add(application.getPackageName());
        // The reporter wraps the handler that was the default before it, so once installed below
        // it reports uncaught exceptions to the tracker and then passes them on.
        crashLogger.setExceptionParser(new CustomExceptionParser(application, packageWhiteList));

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
        return new LatencyReporter();
    }

    OnBoardingAnalytics provideOnBoardingAnalytics(Application application) {
        return new OnBoardingAnalytics(application);
    }

}

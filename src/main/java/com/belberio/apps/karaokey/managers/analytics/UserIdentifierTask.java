/*
 * Background task started by AnalyticsModule.createTracker: it takes the first GoogleAnalytics
 * argument and calls h() on it. When the returned string is neither null nor empty, it sets that
 * string as the Crashlytics user identifier.
 */
package com.belberio.apps.karaokey.managers.analytics;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;

class UserIdentifierTask extends AsyncTask<GoogleAnalytics, Void, Void> {

    final AnalyticsModule module;

    UserIdentifierTask(AnalyticsModule module) {
        this.module = module;
    }

    @Override
    protected Void doInBackground(final GoogleAnalytics... params) {

        sendUserIdentifier(params);
        return null;
    }

    protected Void sendUserIdentifier(final GoogleAnalytics... params) {
        // With no arguments nothing is read and no identifier is set.
        if (params == null || params.length == 0) {
            return null;
        }

        String trackingId = params[0].h();

        if (trackingId != null && !trackingId.isEmpty()) {
            Crashlytics.setUserIdentifier(trackingId);
        }
        return null;
    }
}

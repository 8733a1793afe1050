/*
 * Callback that LatencyReporter hands to the latency-report web call, built with a reference to
 * that reporter and receiving either the call's success or its TwitterException failure.
 */
package com.belberio.apps.karaokey.managers.analytics;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

/**
 * {@link LatencyReporter#sendLatencyReport}'s callback.
 */
class LatencyReportCallback extends Callback<Void> {

    final LatencyReporter reporter;

    LatencyReportCallback(LatencyReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void success(Result<Void> voidResult) {
    }

    @Override
    public void failure(TwitterException exception) {
    }
}

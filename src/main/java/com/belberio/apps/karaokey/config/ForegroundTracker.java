/*
 * Counts started activities so the app can tell when none is visible, and drives a
 * DelayedCoverHandler on the main looper. A start cancels any pending hide, and a stop that brings
 * the count to zero schedules one. When moving between activities the new one starts before the
 * old one stops. For example, A starts (1) and B starts (2, hide cancelled), then A stops (1) and
 * nothing is scheduled.
 */
package com.belberio.apps.karaokey.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;

import java.util.concurrent.atomic.AtomicInteger;

class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private DelayedCoverHandler handler;
    private AtomicInteger startedCount;

    ForegroundTracker(CoverPlayerController coverPlayer) {
        Preconditions.checkNotNull(coverPlayer);

        handler = new DelayedCoverHandler(Looper.getMainLooper(), coverPlayer);
        startedCount = new AtomicInteger(0);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Cancelling before counting means a hide queued by an earlier drop to zero never fires
        // once an activity is back on screen.
        handler.cancelHide();
        startedCount.incrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the transition to exactly zero schedules a hide, so stopping one of several started
        // activities has no effect.
        if (startedCount.decrementAndGet() == 0) {
            handler.scheduleHide();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}

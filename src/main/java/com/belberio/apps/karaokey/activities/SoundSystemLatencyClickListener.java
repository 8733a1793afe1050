/*
 * Click handler that creates a LatencyEngine for the test activity from two fixed WAV paths in
 * Music/Latencyv3, uw4.wav and record.wav. The engine also gets the analytics tracker and the
 * latency reporter passed to this listener. The engine is stored on the activity, where the
 * latency start, play-decks and record buttons use it.
 */
package com.belberio.apps.karaokey.activities;

import android.os.Environment;

import com.belberio.apps.karaokey.managers.analytics.LatencyReporter;
import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngine;
import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngineObserver;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

class SoundSystemLatencyClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;
    final Tracker tracker;
    final LatencyReporter session;

    SoundSystemLatencyClickListener(SoundSystemTestActivity activity, Tracker tracker, LatencyReporter session) {
        this.activity = activity;
        this.tracker = tracker;
        this.session = session;
    }

    @Override
    public void onClick(android.view.View v) {
        File fileUW4 = new File(Environment.getExternalStorageDirectory() + "/Music/Latencyv3/uw4.wav");
        File fileRecord = new File(Environment.getExternalStorageDirectory() + "/Music/Latencyv3/record.wav");
        activity.latencyEngine = new LatencyEngine(fileUW4.getAbsolutePath(), fileRecord.getAbsolutePath(), tracker, session);
        // activity.context must implement LatencyEngineObserver, or this cast throws a
        // ClassCastException.
        activity.latencyEngine.setLatencyEngineObserver((LatencyEngineObserver) activity.context);
    }

}

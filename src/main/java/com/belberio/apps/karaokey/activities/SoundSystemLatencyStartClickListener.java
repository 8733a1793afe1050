/*
 * Starts the latency engine with false as its argument; latencyEngine is the engine stored by
 * SoundSystemLatencyClickListener.
 */
package com.belberio.apps.karaokey.activities;

class SoundSystemLatencyStartClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemLatencyStartClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.latencyEngine.start(false);
    }

}

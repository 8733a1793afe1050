/*
 * Stops the playback engine that the FX merge button stored on the activity.
 */
package com.belberio.apps.karaokey.activities;

class SoundSystemStopRecordClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemStopRecordClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.playbackEngine.stop();
    }

}

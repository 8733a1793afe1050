/*
 * Plays decks with the flag set to false on two fixed files in Music/Latency,
 * final_sample_stereo.wav and record_with_latency.wav, using the engine created by the latency
 * button.
 */
package com.belberio.apps.karaokey.activities;

import android.os.Environment;

import java.io.File;

class SoundSystemPlayLatencyClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemPlayLatencyClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        File fileOutput11 = new File(Environment.getExternalStorageDirectory() + "/Music/Latency/final_sample_stereo.wav");
        File fileRecord = new File(Environment.getExternalStorageDirectory() + "/Music/Latency/record_with_latency.wav");

        // This call passes false; SoundSystemPlayLatencyFxClickListener makes the same call with
        // true.
        activity.latencyEngine.playDecks(false, fileOutput11.getAbsolutePath(), fileRecord.getAbsolutePath());
    }

}

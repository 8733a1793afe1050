/*
 * Starts the playback engine on Music/aaaaRecord2.wav. This is the same file that the FX merge
 * button passed to init when it set playbackEngine.
 */
package com.belberio.apps.karaokey.activities;

import android.os.Environment;

import java.io.File;

class SoundSystemStartRecordClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemStartRecordClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        File fileRecord2 = new File(Environment.getExternalStorageDirectory() + "/Music/aaaaRecord2.wav");

        activity.playbackEngine.start(fileRecord2.getAbsolutePath());
    }

}

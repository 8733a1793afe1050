/*
 * Click handler for the FX merge test. It stores the PlaybackEngine instance on the activity and
 * initialises it with Music/aaaaRecord2.wav. It then opens a file browser whose callback builds an
 * FxFileMerger that writes to Music/Merge/merge_fx.wav.
 */
package com.belberio.apps.karaokey.activities;

import android.os.Environment;

import com.belberio.apps.karaokey.soundsystem.playbackengine.PlaybackEngine;
import com.belberio.apps.karaokey.util.FileBrowserDialog;

import java.io.File;

class SoundSystemFxMergeClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemFxMergeClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // The start, stop and destroy record buttons all act on the engine stored here.
        activity.playbackEngine = PlaybackEngine.getInstance();
        File fileRecord2 = new File(Environment.getExternalStorageDirectory() + "/Music/aaaaRecord2.wav");
        activity.playbackEngine.init(fileRecord2.getAbsolutePath());
        File outputPathFile = new File(Environment.getExternalStorageDirectory() + "/Music/Merge/merge_fx.wav");
        final String outputPath = outputPathFile.getAbsolutePath();
        // outputPath is fixed before the dialog opens and travels to the callback through its
        // constructor.
        new FileBrowserDialog((android.app.Activity) activity.context).setListener(new SoundSystemFxMergeFileCallback(this, outputPath)).show();
    }

}

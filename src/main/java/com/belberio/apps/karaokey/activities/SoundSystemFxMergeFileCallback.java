/*
 * Builds the FX merger from the file picked in the browser, writes to the output path chosen by
 * SoundSystemFxMergeClickListener, and attaches the activity's merge observer to it.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.soundsystem.fxfilemerger.FxFileMerger;
import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngine;
import com.belberio.apps.karaokey.util.OnFileSelectedListener;

import java.io.File;

class SoundSystemFxMergeFileCallback implements OnFileSelectedListener {

    final SoundSystemFxMergeClickListener parent;
    final String outputPath;

    SoundSystemFxMergeFileCallback(SoundSystemFxMergeClickListener parent, String outputPath) {
        this.parent = parent;
        this.outputPath = outputPath;
    }

    @Override
    public void onFileSelected(File file) {
        // LatencyEngine.sHeadsetLatency is read when the file is selected, so the merger gets the
        // latency value current at that moment, along with fixed short and float arguments.
        parent.activity.fxFileMerger = new FxFileMerger(file.getAbsolutePath(), outputPath, (short) 7, LatencyEngine.sHeadsetLatency, 0.5f);

        parent.activity.fxFileMerger.setFxFileMergerObserver(parent.activity.fxFileMergerObserver);
    }
}

/*
 * Merge observer for the multiple-files merger test that only logs each stage at info level under
 * the SOUNDSYSTEM tag: a load failure with its error code, the start, progress changes and
 * completion. None of its callbacks touch the activity it holds.
 */
package com.belberio.apps.karaokey.activities;

import android.util.Log;

import com.belberio.apps.karaokey.soundsystem.multiplefilesmerger.MultipleFilesMergerObserver;

class SoundSystemMultipleMergerObserver extends MultipleFilesMergerObserver {

    final SoundSystemTestActivity activity;

    SoundSystemMultipleMergerObserver(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMultipleFilesMergerLoadFailed(int fileCount, int errorCode) {
        // fileCount and errorCode are logged as raw numbers; their meaning is set by the merger
        // that reports them.
        Log.i("SOUNDSYSTEM", "onMultipleFilesMergerLoadFailed : " + fileCount + " error " + errorCode);
    }

    @Override
    public void onMultipleFilesMergerMergeStarted(int fileCount) {
        Log.i("SOUNDSYSTEM", "onMultipleFilesMergerMergeStarted : " + fileCount);
    }

    @Override
    public void onMultipleFilesMergerMergeProgressChanged(int fileCount, float progress) {
        Log.i("SOUNDSYSTEM", "onMultipleFilesMergerMergeProgressChanged : " + fileCount + " progress " + progress);
    }

    @Override
    public void onMultipleFilesMergerMergeComplete(int fileCount) {
        Log.i("SOUNDSYSTEM", "onMultipleFilesMergerMergeComplete : " + fileCount);
    }

}

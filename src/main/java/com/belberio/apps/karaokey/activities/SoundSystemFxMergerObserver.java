/*
 * Merge observer for the FX merger test that only logs each stage at info level under the
 * SOUNDSYSTEM tag: a load failure with its error code, the start, progress changes and completion.
 * None of its callbacks change any state on the activity.
 */
package com.belberio.apps.karaokey.activities;

import android.util.Log;

import com.belberio.apps.karaokey.soundsystem.fxfilemerger.FxFileMergerObserver;

class SoundSystemFxMergerObserver extends FxFileMergerObserver {

    final SoundSystemTestActivity activity;

    SoundSystemFxMergerObserver(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFxFileMergerLoadFailed(int fileCount, int errorCode) {
        Log.i("SOUNDSYSTEM", "onFxFileMergerLoadFailed : " + fileCount + " error " + errorCode);
    }

    @Override
    public void onFxFileMergerMergeStarted(int fileCount) {
        Log.i("SOUNDSYSTEM", "onFxFileMergerMergeStarted : " + fileCount);
    }

    @Override
    public void onFxFileMergerMergeProgressChanged(int fileCount, float progress) {
        // Progress is logged as received, with no scaling or rounding.
        Log.i("SOUNDSYSTEM", "onFxFileMergerMergeProgressChanged : " + fileCount + " progress " + progress);
    }

    @Override
    public void onFxFileMergerMergeComplete(int fileCount) {
        Log.i("SOUNDSYSTEM", "onFxFileMergerMergeComplete : " + fileCount);
    }
}

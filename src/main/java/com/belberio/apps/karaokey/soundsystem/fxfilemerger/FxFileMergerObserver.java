package com.belberio.apps.karaokey.soundsystem.fxfilemerger;

/**
 * Class to listen to fx file merging events
 */
public class FxFileMergerObserver {
    /**
     * Used to notify that loading the files failed
     */
    public void onFxFileMergerLoadFailed(int fileMergerId, int errorType) {
    }

    /**
     * Used to notify that the merging has started
     */
    public void onFxFileMergerMergeStarted(int fileMergerId) {
    }

    /**
     * Used to notify the progress of the mixing
     */
    public void onFxFileMergerMergeProgressChanged(int fileMergerId, float progress) {
    }

    /**
     * Used to notify that the mixing is finished
     */
    public void onFxFileMergerMergeComplete(int fileMergerId) {
    }
}

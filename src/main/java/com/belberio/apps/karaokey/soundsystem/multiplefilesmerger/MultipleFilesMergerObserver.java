/*
 * Base class with empty merge callbacks, so subclasses override only the events they need. Each
 * callback receives the job id, plus an error code or a progress value where one applies.
 */
package com.belberio.apps.karaokey.soundsystem.multiplefilesmerger;

public class MultipleFilesMergerObserver {

    public void onMultipleFilesMergerLoadFailed(int multipleFilesMergerId, int errorCode) {
    }

    public void onMultipleFilesMergerMergeStarted(int multipleFilesMergerId) {
    }

    public void onMultipleFilesMergerMergeProgressChanged(int multipleFilesMergerId, float percent) {
    }

    public void onMultipleFilesMergerMergeComplete(int multipleFilesMergerId) {
    }
}

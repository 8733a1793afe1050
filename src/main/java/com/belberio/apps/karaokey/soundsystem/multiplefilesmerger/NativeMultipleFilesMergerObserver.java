/*
 * Package-private callback set that the static dispatchers call on the object stored under a job
 * id.
 */
package com.belberio.apps.karaokey.soundsystem.multiplefilesmerger;

interface NativeMultipleFilesMergerObserver {

    void onLoadFailed(int multipleFilesMergerId, int errorCode);

    void onMergeStarted(int multipleFilesMergerId);

    void onMergeProgressChanged(int multipleFilesMergerId, float percent);

    void onMergeComplete(int multipleFilesMergerId);
}

/*
 * Callbacks that NativeFxFileMerger's static handlers deliver to the merger registered in the id
 * slot; FxFileMerger forwards each one to its optional FxFileMergerObserver.
 */
package com.belberio.apps.karaokey.soundsystem.fxfilemerger;

/**
 * Listener for fx file mixing
 */
interface NativeFxFileMergerObserver {

    void onLoadFailed(int fileMergerId, int errorType);

    void onMergeStarted(int fileMergerId);

    void onMergeProgressChanged(int fileMergerId, float progress);

    void onMergeComplete(int fileMergerId);
}

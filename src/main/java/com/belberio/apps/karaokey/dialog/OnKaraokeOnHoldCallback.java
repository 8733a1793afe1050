package com.belberio.apps.karaokey.dialog;

/**
 * On Hold Listener for KaraokeOnHold dialogs
 */
public interface OnKaraokeOnHoldCallback {
    /**
     * Called when user click on resume record button
     */
    void onResumeRecord();

    /**
     * Called when user click on restart record button
     */
    void onRestartRecord();

    /**
     * Called when user click on record prematurely button
     */
    void onRecordPrematurely();

    /**
     * Called when user click on abort record button
     */
    void onAbortRecord();
}

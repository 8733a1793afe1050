/*
 * Toggles the activity's play/pause state and resets the spectrum display to its start.
 */
package com.belberio.apps.karaokey.activities.afterrecord;

class ResetPlayerRunnable implements Runnable {

    final AfterRecordActivity activity;

    ResetPlayerRunnable(AfterRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.togglePlayPause();
        activity.spectrum.resetToStart();
    }
}

/*
 * Runs on the UI thread for SeekBarUpdater and refreshes the seek bar's progress, unless the view
 * has already been collected.
 */
package com.belberio.apps.karaokey.v2.cover;

class SeekBarRunnable implements Runnable {

    final SeekBarUpdater updater;

    SeekBarRunnable(SeekBarUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        CoverSeekBarView v = updater.viewRef.get();
        if (v != null) {
            v.updateProgress();
        }
    }

}

/*
 * Runnable that sets the activity's latency progress bar back to 0 when run.
 */
package com.belberio.apps.karaokey.activities;

class SoundSystemResetProgressTask implements Runnable {

    final SoundSystemTestActivity activity;

    SoundSystemResetProgressTask(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.latencyProgressBar.setProgress(0);
    }

}

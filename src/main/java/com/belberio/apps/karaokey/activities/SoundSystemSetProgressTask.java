/*
 * Runnable that shows a fractional progress on the latency bar as a whole percentage.
 */
package com.belberio.apps.karaokey.activities;

class SoundSystemSetProgressTask implements Runnable {

    final SoundSystemTestActivity activity;
    final float progress;

    SoundSystemSetProgressTask(SoundSystemTestActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        // 0.37 becomes 37. The cast truncates toward zero, so 0.999 shows as 99.
        activity.latencyProgressBar.setProgress((int) (progress * 100));
    }

}

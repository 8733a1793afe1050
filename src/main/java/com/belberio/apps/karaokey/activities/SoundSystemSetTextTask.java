/*
 * Runnable that writes the given latency value as decimal text into the activity's latency view;
 * for example, 42 shows as 42.
 */
package com.belberio.apps.karaokey.activities;

class SoundSystemSetTextTask implements Runnable {

    final SoundSystemTestActivity activity;
    final int value;

    SoundSystemSetTextTask(SoundSystemTestActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        activity.latencyValueView.setText(String.valueOf(value));
    }

}

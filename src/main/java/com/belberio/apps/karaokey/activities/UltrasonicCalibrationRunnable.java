/*
 * Runnable that starts the activity's latency test when it runs.
 */
package com.belberio.apps.karaokey.activities;

class UltrasonicCalibrationRunnable implements Runnable {

    final UltrasonicCalibrationActivity activity;

    UltrasonicCalibrationRunnable(UltrasonicCalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startLatencyTest();
    }

}

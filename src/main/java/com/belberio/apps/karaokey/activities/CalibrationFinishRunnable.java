/*
 * Sets result code 42 on the calibration activity and then asks it to exit; the result has to be
 * set before the activity finishes, or the caller will not receive it.
 */
package com.belberio.apps.karaokey.activities;

class CalibrationFinishRunnable implements Runnable {
    final UltrasonicCalibrationActivity owner;

    CalibrationFinishRunnable(UltrasonicCalibrationActivity owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setResult(42);
        owner.exitCalibration();
    }

}

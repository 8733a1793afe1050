/*
 * Toolbar listener for the calibration screen. Back does nothing, and close releases the latency
 * engine and then exits calibration.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.callbacks.ToolbarListener;

class LatencyEngineListener implements ToolbarListener {
    final UltrasonicCalibrationActivity owner;

    LatencyEngineListener(UltrasonicCalibrationActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onBack() {
        // Do nothing here
    }

    @Override
    public void onClose() {
        // Release the latency engine before leaving
        if (owner.latencyEngine != null) {
            // After destroy the observer is cleared and the field is nulled, so no further
            // callbacks reach the activity and a second close skips the release.
            owner.latencyEngine.destroy();
            owner.latencyEngine.setLatencyEngineObserver(null);
            owner.latencyEngine = null;
        }
        owner.exitCalibration();
    }
}

/*
 * Handles the calibration popup toolbar on the after-record screen: closing and going back both
 * mark the popup as displayed, and back also opens UltrasonicCalibrationActivity, tagged as coming
 * from this screen.
 */
package com.belberio.apps.karaokey.activities.afterrecord;

import com.belberio.apps.karaokey.activities.UltrasonicCalibrationActivity;
import com.belberio.apps.karaokey.callbacks.ToolbarListener;

class AfterRecordCalibrationListener implements ToolbarListener {

    final AfterRecordActivity activity;

    AfterRecordCalibrationListener(AfterRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.calibrationPopupDisplayed = true;
    }

    @Override
    public void onBack() {
        UltrasonicCalibrationActivity.start(
                activity,
                "CalibrationActivity.From.AfterRecordActivity");

        activity.calibrationPopupDisplayed = true;
    }
}

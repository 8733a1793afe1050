/*
 * Updates the calibration screen after a failed attempt. It hides the progress bar, restores the
 * action label, and picks a snackbar message and duration from the activity's failure count. It
 * then sets the activity's state to 1 and makes the activity the icon's click listener again, so
 * another attempt can be started.
 */
package com.belberio.apps.karaokey.activities;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;

import com.belberio.apps.yousing.R;

class CalibrationFailureRunnable implements Runnable {
    final UltrasonicCalibrationActivity owner;

    CalibrationFailureRunnable(UltrasonicCalibrationActivity owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        // It's a FAILURE
        owner.progressBar.setAlpha(0);
        owner.iconText.setText(R.string.calibration_action);
        int snackBarLength;
        int stringRes;
        boolean failedThreeTimes = owner.failureCount >= 3;
        // A count of 1 or 2 gives a headphone hint shown for a long but limited time. Any other
        // count, including 3 and above and also 0 or a negative value, falls to the default branch
        // with the indefinite third message.
        switch (owner.failureCount) {
            case 1 :
                stringRes = R.string.calibration_fail_1_message_headphones;
                snackBarLength = Snackbar.LENGTH_LONG;
                break;
            case 2 :
                stringRes = R.string.calibration_fail_2_message_headphones;
                snackBarLength = Snackbar.LENGTH_LONG;
                break;
            default :
                snackBarLength = Snackbar.LENGTH_INDEFINITE;
                stringRes = R.string.calibration_fail_3_message;
                break;

        }
        String message = owner.getString(stringRes);
        Snackbar snackbar = Snackbar.make(owner.headsetPage, message, snackBarLength);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(owner, R.color.primary));
        // The FAQ action is added only when the count is exactly 3, so a fourth failure shows the
        // same indefinite message without the action.
        if (failedThreeTimes && owner.failureCount == 3) {
            snackbar.setAction("See FAQ", new RetryClickListener(this));
        }
        snackbar.show();
        owner.state = 1;
        owner.iconText.setOnClickListener(owner);
    }

}

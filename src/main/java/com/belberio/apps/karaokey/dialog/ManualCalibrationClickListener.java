/*
 * Handles the OK button of the manual calibration dialog. Empty or non-integer input sets an error
 * on the field. A positive value is saved through LatencyEngine.setsHeadsetLatency, a success
 * toast is shown and the dialog is dismissed. Zero or negative values do nothing, and the dialog
 * stays open without an error.
 */
package com.belberio.apps.karaokey.dialog;

import android.text.TextUtils;
import android.view.View;

import com.belberio.apps.karaokey.soundsystem.latency.LatencyEngine;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

/**
 * {@link android.view.View.OnClickListener} implementation for {@link ManualCalibrationDialogFragment} ok button.
 */
class ManualCalibrationClickListener implements View.OnClickListener {

    final ManualCalibrationShowListener owner;

    ManualCalibrationClickListener(ManualCalibrationShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // The text is read through the show listener, which holds the field, the dialog and the
        // activity context.
        if (!TextUtils.isEmpty(owner.input.getText().toString())) {
            int calibrationValue;
            try {
                // For example, "120" parses to 120, while "abc" or a value beyond int range throws
                // and sets the error.
                calibrationValue = Integer.parseInt(owner.input.getText().toString());
            } catch (NumberFormatException e) {
                owner.input.setError(owner.owner.getString(R.string.dialog_manual_calibration_error));
                return;
            }

            // For example, "0" or "-5" passes parsing but skips saving, shows no error and leaves
            // the dialog open.
            if (calibrationValue > 0) {
                LatencyEngine.setsHeadsetLatency(calibrationValue,
                        owner.owner.getContext());

                MessageUtils.showShortToast(owner.context, owner.context.getString(
                        R.string.dialog_manual_calibration_success));

                // The button's own listener replaced the AlertDialog default, so the dialog has to
                // be dismissed here explicitly.
                owner.dialog.dismiss();
            }
        } else {
            // The input is empty
            // Display an error message
            owner.input.setError(owner.owner.getString(R.string.dialog_manual_calibration_error));
        }
    }
}

/*
 * Once the calibration dialog is shown, replaces the OK button's click handling with
 * ManualCalibrationClickListener. This way invalid input can keep the dialog open instead of the
 * AlertDialog closing after any click. The fields give that click listener the fragment for
 * strings, the dialog for dismissal, the input field and the activity context for the toast.
 */
package com.belberio.apps.karaokey.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

/**
 * {@link DialogInterface.OnShowListener} implementation for {@link ManualCalibrationDialogFragment}
 */
class ManualCalibrationShowListener implements DialogInterface.OnShowListener {

    final ManualCalibrationDialogFragment owner;
    final AlertDialog dialog;
    final EditText input;
    final Context context;

    ManualCalibrationShowListener(ManualCalibrationDialogFragment owner,
                                  AlertDialog dialog,
                                  EditText input,
                                  Context context) {

        this.owner = owner;
        this.dialog = dialog;
        this.input = input;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        // Get the Positive Button in the dialog
        Button okButton = dialog.getButton(
                DialogInterface.BUTTON_POSITIVE);

        // Add the event
        okButton.setOnClickListener(new ManualCalibrationClickListener(this));
    }
}

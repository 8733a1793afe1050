package com.belberio.apps.karaokey.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.belberio.apps.yousing.R;

/**
 * Returns Dialog displayed when manually calibrating the latency
 */
public class ManualCalibrationDialogFragment extends DialogFragment {

    /**
     * Instantiates a new instance of this dialog fragment
     *
     * @return fragment created
     */
    public static ManualCalibrationDialogFragment newInstance() {
        return new ManualCalibrationDialogFragment();
    }

    @SuppressLint("InflateParams") // pass null as root view to avoid loosing height
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Kept in a final local so the show listener can use it for toasts after onCreateDialog
        // returns.
        final FragmentActivity activity = getActivity();

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_manual_calibration, null);

        // get edittext
        final EditText calibrationEditText = (EditText) view.findViewById(
                R.id.dialog_manual_calibration_edit_text);

        // The positive button gets its listener once the dialog is shown
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .setView(view);

        // create dialog
        final AlertDialog dialog = builder.create();

        // The OK button's click handling is replaced once the dialog is shown, so the dialog stays
        // open until the input is accepted.
        dialog.setOnShowListener(new ManualCalibrationShowListener(this, dialog, calibrationEditText, activity));

        return dialog;
    }
}

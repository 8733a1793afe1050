/*
 * Shows a non-cancelable dialog about a missing headset, with title, message and button text
 * chosen by a type argument. The button is a view of the custom layout, not an AlertDialog button.
 * On click, NoHeadsetsClickListener passes the fragment's tag to the host's
 * NoHeadsetsDialogFragmentCallback when it is attached, then dismisses. onAttach requires the host
 * to implement the callback, and onDetach clears it. onStart sets the window width.
 */
package com.belberio.apps.karaokey.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Returns Dialog displayed when there is no headset plugged in or detected on the device.
 */
public class NoHeadsetsDialogFragment extends DialogFragment {

	/**
	 * The type is kept in the arguments, so it is read again in onCreateDialog.
	 */
	public static NoHeadsetsDialogFragment newInstance(@NoHeadsetsDialogType int dialogType) {
		NoHeadsetsDialogFragment dialogFragment = new NoHeadsetsDialogFragment();
		// Marked non-cancelable here and again on the built dialog, so only the layout's button
		// closes it.
		dialogFragment.setCancelable(false);

		Bundle args = new Bundle();
		args.putInt(EXTRA_DIALOG_TYPE, dialogType);
		dialogFragment.setArguments(args);

		return dialogFragment;
	}

	/**
	 * Types of the dialog to display
	 */
	@IntDef({
		// Valid values are 0, 1 and 3; 2 is not defined.
		NoHeadsetsDialogType.WITHOUT_TAG,
		NoHeadsetsDialogType.IN_GROUP,
        NoHeadsetsDialogType.UP_TO_DATE
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface NoHeadsetsDialogType {
		int WITHOUT_TAG = 0;
		int IN_GROUP = 1;
        // Because no constant has the value 2, passing 2 reaches the default branch and throws.
        int UP_TO_DATE = 3;
	}

	private final static String EXTRA_DIALOG_TYPE = "NoHeadsetsDialogFragment.EXTRA_DIALOG_TYPE";

	/**
	 * Package-visible so NoHeadsetsClickListener can call it; it is null after detach, a case the
	 * click listener checks for.
	 */
	NoHeadsetsDialogFragmentCallback callback;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Fails fast with the host class name when the host does not implement the callback.
		if (!(context instanceof NoHeadsetsDialogFragmentCallback)) {
			throw new IllegalArgumentException("Context must implements NoHeadsetsDialogFragmentCallback, current context : " + context.getClass().getSimpleName());
		} else {
			callback = (NoHeadsetsDialogFragmentCallback) context;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Context context = getContext();

		// Inflate the custom layout/view
		android.view.LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.dialog_no_headsets, null);

		// create a custom dialog with style on items
		Bundle args = getArguments();
		// A missing key reads as 0, which selects WITHOUT_TAG.
		int dialogType = args.getInt(EXTRA_DIALOG_TYPE);

        String dialogTitle;
        String dialogMessage;
        String buttonText;

        switch (dialogType) {
            case NoHeadsetsDialogType.WITHOUT_TAG:
                dialogTitle = getString(R.string.dialog_no_headsets_title);
                dialogMessage = getString(R.string.dialog_no_headsets_message);
                buttonText = getString(R.string.dialog_no_headsets_button);
                break;

            case NoHeadsetsDialogType.IN_GROUP:
                dialogTitle = getString(R.string.dialog_no_headsets_group_title);
                dialogMessage = getString(R.string.dialog_no_headsets_group_message);
                buttonText = getString(R.string.dialog_no_headsets_group_button);
                break;

            // Reuses the plain title but shows the calibration message, with the platform cancel
            // text on the button.
            case NoHeadsetsDialogType.UP_TO_DATE:
                dialogTitle = getString(R.string.dialog_no_headsets_title);
                dialogMessage = getString(R.string.dialog_no_headsets_calibration_message);
                buttonText = getString(android.R.string.cancel);
                break;

            default:
                // Any value outside 0, 1 and 3 fails here before any view is filled.
                throw new IllegalStateException("The DialogType is unknow : " + dialogType + " (see NoHeadsetsDialogType)");
        }

        // get all the TextView in the dialog
        TextView dialogTitleView = (TextView) dialogView.findViewById(R.id.dialog_no_headsets_title);
        TextView dialogMessageView = (TextView) dialogView.findViewById(R.id.dialog_no_headsets_message);
        TextView dialogButtonView = (TextView) dialogView.findViewById(R.id.dialog_no_headsets_button);

        dialogTitleView.setText(dialogTitle);
        dialogMessageView.setText(dialogMessage);
        dialogButtonView.setText(buttonText);

        // The listener goes on the layout's TextView, since the builder sets no dialog buttons.
        dialogButtonView.setOnClickListener(new NoHeadsetsClickListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogNoHeadsets)
				.setView(dialogView)
				.setCancelable(false);

		AlertDialog dialog = builder.create();

		// Both outside touches and the back key are blocked, matching the fragment-level flag.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs after super.onStart, when the dialog is shown. Only the width is overridden, using
		// a dimension resource; the other layout attributes stay unchanged.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dialog_no_headsets_width);
		window.setAttributes(layoutParams);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Drops the host reference so the fragment does not hold on to a detached activity.
		callback = null;
	}
}

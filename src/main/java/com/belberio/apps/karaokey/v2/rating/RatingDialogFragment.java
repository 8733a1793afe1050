/*
 * Shows a rating dialog that can't be cancelled, with rate, later and support buttons. Each button
 * reports to the callback and then dismisses. The callback is the host activity, taken in onAttach
 * unless one is already set, and cleared in onDetach. The back key is handled by
 * RatingDialogKeyListener.
 */
package com.belberio.apps.karaokey.v2.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belberio.apps.yousing.R;

public class RatingDialogFragment extends DialogFragment implements View.OnClickListener {
    @NonNull
    public static RatingDialogFragment newInstance() {
        RatingDialogFragment fragment = new RatingDialogFragment();
        // An empty arguments bundle is attached so the fragment can be restored by the framework
        // with its default constructor.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Package-private so RatingDialogKeyListener can report the back key through it; null outside
     * attach and detach.
     */
    RatingDialogCallback callback;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        LayoutInflater dialogInflater = LayoutInflater.from(context);
        View dialogContent = dialogInflater.inflate(R.layout.dialog_rating, null);
        dialogContent.findViewById(R.id.rating_dialog_rate_button).setOnClickListener(this);
        dialogContent.findViewById(R.id.rating_dialog_later_button).setOnClickListener(this);
        dialogContent.findViewById(R.id.rating_dialog_support_button).setOnClickListener(this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogContent);
        //avoid user to cancel from outside the dialog.
        dialogBuilder.setCancelable(false);

        AlertDialog dialog = dialogBuilder.create();
        // DialogFragment applies its own cancelable flag to the dialog when shown, so it must be
        // false here too or back and outside taps would cancel it.
        setCancelable(false);
        // With the dialog not cancelable, back would do nothing; this listener turns it into a
        // later choice.
        dialog.setOnKeyListener(new RatingDialogKeyListener(this));
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A callback already set is kept; otherwise the host activity must implement the interface
        // or attaching fails with IllegalStateException.
        if (callback == null) {
            if (!(activity instanceof RatingDialogCallback)) {
                throw new IllegalStateException("Activity must implements RatingDialogFragment#Callback.");
            }
            callback = (RatingDialogCallback) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops clicks after detach from reaching a destroyed activity.
        callback = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();

        final WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Forces the window to a fixed width from resources, set in onStart because the window
        // exists only once the dialog is shown.
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.default_dialog_width);
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rating_dialog_rate_button: {
                // The callback is told first and then the dialog dismisses; with no callback the
                // click still closes the dialog.
                if (callback != null) {
                    callback.onRateClicked();
                }
                dismiss();
                break;
            }

            case R.id.rating_dialog_later_button: {
                if (callback != null) {
                    callback.onLaterClicked();
                }
                dismiss();
                break;
            }

            case R.id.rating_dialog_support_button: {
                if (callback != null) {
                    callback.onSupportClicked();
                }
                dismiss();
                break;
            }

            default:
                // Only the three dialog buttons register this listener.
                throw new IllegalStateException("The click isn't reference on event onClick");
        }
    }
}

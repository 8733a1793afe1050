package com.belberio.apps.karaokey.v2.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belberio.apps.yousing.R;

/**
 * A fragment class for a dialog warning to user to update application.
 */
public class AppUpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "AppUpdateDialogFragment";
    /**
     * The key for extra parameter to fill the dialog.
     */
    static final String EXTRA_DIALOG_DATA = "AppUpdateDialogFragment.EXTRA_DIALOG_DATA";

    /**
     * Create a instance of <code>AppUpdateDialogFragment</code> with content of dialog
     * configuration.
     *
     * @param model configuration of dialog
     * @return a instance of <code>AppUpdateDialogFragment</code>
     */
    public static AppUpdateDialogFragment newInstance(AppUpdateDialogModel model) {
        // The model travels in the arguments bundle, and onCreateDialog reads it back under
        // EXTRA_DIALOG_DATA.
        AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DIALOG_DATA, model);
        fragment.setArguments(args);
        return fragment;
    }

    AppUpdateDialogListener listener;

    /**
     * Builds the update dialog from the model in its arguments, with a title, a description and
     * one confirm button.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // interface to Android Context and to Android Resources
        Context context = getContext();

        // fill the model of dialog contents configuration
        AppUpdateDialogModel model = getArguments().getParcelable(EXTRA_DIALOG_DATA);
        // This error means the arguments bundle holds no model, which happens when the fragment
        // was not made through newInstance.
        if (model == null) {
            throw new IllegalStateException(
                    "Call AppUpdateDialogFragment.newInstance() for display this fragment.");
        }

        // create dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_update_app, null);

        // title
        final String TITLE = model.getTitle();
        TextView title = (TextView) dialogView
                .findViewById(R.id.update_app_dialog_title);
        // An empty title or description hides its view, so no blank line is left in the dialog.
        if (!TextUtils.isEmpty(TITLE)) {
            title.setText(TITLE);
        } else {
            title.setVisibility(View.GONE);
        }

        // description
        final String DESCRIPTION = model.getDescription();
        TextView description = (TextView) dialogView
                .findViewById(R.id.update_app_dialog_description);
        if (!TextUtils.isEmpty(DESCRIPTION)) {
            description.setText(DESCRIPTION);
        } else {
            description.setVisibility(View.GONE);
        }

        // button
        TextView btnDialog = (TextView) dialogView.findViewById(R.id.update_app_dialog_button);
        btnDialog.setOnClickListener(this);

        // The dialog is built around the inflated view with builder.setCancelable(false), and the
        // fragment also calls setCancelable(false).
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        setCancelable(false);
        // The Back key goes to AppUpdateDialogKeyListener, which dismisses the dialog and reports
        // onDismiss.
        dialog.setOnKeyListener(new AppUpdateDialogKeyListener(this));
        return dialog;
    }

    /**
     * The listener comes from the activity only if none is set. If the activity does not implement
     * AppUpdateDialogListener, this throws.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (listener == null) {
            if (!(activity instanceof AppUpdateDialogListener)) {
                throw new IllegalStateException("Activity must implements RatingDialogFragment#Callback.");
            }
            listener = (AppUpdateDialogListener) activity;
        }
    }

    /**
     * Clearing the listener means no callback reaches a detached activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    /**
     * The window width is reapplied from default_dialog_width on every start.
     */
    @Override
    public void onStart() {
        super.onStart();

        // set the dialog width from the default dialog width dimension
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDimensionPixelSize(R.dimen.default_dialog_width);
        window.setAttributes(params);
    }

    /**
     * Only the update button has this click listener. Any other id throws.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_app_dialog_button:
                if (listener != null) {
                    // The listener is told first, then the dialog is dismissed.
                    listener.onConfirm();
                }
                dismiss();
                break;
            default:
                throw new IllegalStateException("The click isn't reference on event onClick");
        }
    }

}

package com.belberio.apps.karaokey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belberio.apps.karaokey.callbacks.ToolbarListener;
import com.belberio.apps.yousing.R;

/**
 * Utils to create {@link AlertDialog}s
 */
public class AlertDialogs {

    /**
     * Create an {@link AlertDialog} whose button calls {@link ToolbarListener#onClose()}.
     *
     * @param titleResId    title res id of the dialog. Set to 0 if you want no title.
     * @param message       message to display
     * @param buttonResID   positive button text res id
     * @param context       {@link Context} used to build the dialog
     * @param callback      callback
     * @return the dialog ready
     */
    public static Dialog createDialog(int titleResId,
                                      String message,
                                      int buttonResID,
                                      Context context,
                                      ToolbarListener callback) {

        // Single-button variant; with no negative button, onClose is the only callback a button
        // can reach.
        AlertDialog.Builder builder = buildAlertDialog(titleResId, message, buttonResID, context, callback);

        return builder.create();
    }

    /**
     * Create an {@link AlertDialog} whose positive button calls {@link ToolbarListener#onClose()}
     * and whose negative button calls {@link ToolbarListener#onBack()}.
     *
     * @param titleResId                    title res id of the dialog. Set to 0 if you want no title.
     * @param message                       message to display
     * @param buttonResIDToClosePreviousUI  positive button text res id
     * @param buttonResIDToClose            negative button text res id
     * @param context                       {@link Context} used to build the dialog
     * @param callback                      callback
     * @return the dialog ready
     */
    public static Dialog createDialogWithButton(int titleResId,
                                                String message,
                                                int buttonResIDToClosePreviousUI,
                                                int buttonResIDToClose,
                                                Context context,
                                                ToolbarListener callback) {

        AlertDialog.Builder builder = buildAlertDialog(titleResId, message, buttonResIDToClosePreviousUI, context, callback);
        // Adds onBack on the negative button; the positive button set by buildAlertDialog still
        // calls onClose.
        builder.setNegativeButton(buttonResIDToClose, new CancelClickListener(callback));

        return builder.create();
    }

    /**
     * Shared builder: a positive button wired to onClose, an optional message and an optional
     * title, in the AlertDialogCustom style.
     */
    private static AlertDialog.Builder buildAlertDialog(int titleResId,
                                        String message,
                                        int buttonResIDToClosePreviousUI,
                                        Context context,
                                        ToolbarListener callback) {

        // The button listener tolerates a null callback, so the dialog can be built without one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setPositiveButton(buttonResIDToClosePreviousUI, new ConfirmClickListener(callback));

        // set message
        if (message != null) {
            // A null message leaves the dialog without a message area.
            builder.setMessage(message);
        }

        // set dialog title
        if (titleResId > 0) {
            // Only positive ids set a title, so 0 or any negative value means no title.
            builder.setTitle(titleResId);
        }

        return builder;
    }
}

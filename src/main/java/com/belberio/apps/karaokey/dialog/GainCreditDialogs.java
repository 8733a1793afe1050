package com.belberio.apps.karaokey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belberio.apps.karaokey.callbacks.ToolbarListener;
import com.belberio.apps.yousing.R;

/**
 * Create dialogs when a user gain credit on the application.
 */
public class GainCreditDialogs {

    /**
     * Create a new dialog warning the user that he earned {@code winCredit}
     * credits. Pressing the button dismisses the dialog and calls {@link ToolbarListener#onClose()}.
     *
     * @param context   {@link Context} used to create the dialog
     * @param backCallback callback called when the button is pressed
     * @param newNbCredit   user's new amount of credits
     * @param winCredit     amount of credit that the user earned
     * @return new dialog created
     */
    public static Dialog createGainCreditDialog(Context context,
                                                ToolbarListener backCallback,
                                                int newNbCredit,
                                                int winCredit) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        // The layout's views only exist once the dialog is shown, so GainCreditShowListener fills
        // them in.
        builder.setView(R.layout.dialog_gain_credit);
        // the alert dialog can be dismissed
        builder.setCancelable(true);

        // Because the dialog is cancelable, back closes it without calling onClose; only the
        // layout's button calls the callback.
        Dialog dialog = builder.create();
        dialog.setOnShowListener(new GainCreditShowListener(context, newNbCredit, winCredit, backCallback));

        return dialog;
    }
}

package com.belberio.apps.karaokey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belberio.apps.karaokey.callbacks.ToolbarListener;
import com.belberio.apps.yousing.R;

/**
 * Creates dialogs having only a title, a line of text and an "OK" button which closes the dialog
 * to return to the app.
 */
public class SimpleDialogs {

    /**
     * Create a dialog with a title and a lone "OK" button.
     *
     * @param titleResId title resId of the dialog. Set to 0 if you want no title.
     * @param message    message to display.  Can be {@code null}.
     * @param context    {@link Context} used to build the dialog.
     * @param callback   callback. Can be {@code null}.
     * @return the dialog ready.
     */
    public static Dialog createSimpleDialog(int titleResId,
                                            String message,
                                            Context context,
                                            ToolbarListener callback) {

        // A null message is passed through, leaving only the title and the button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setMessage(message);

        // Only positive ids set a title, so 0 means none.
        if (titleResId > 0) {
            builder.setTitle(titleResId);
        }

        // Without a callback the OK button still dismisses but notifies nobody; with one,
        // SimpleDialogClickListener calls onClose.
        if (callback != null) {
            builder.setPositiveButton(android.R.string.ok, new SimpleDialogClickListener(callback));
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }

        return builder.create();
    }
}

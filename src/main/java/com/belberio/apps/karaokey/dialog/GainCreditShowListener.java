/*
 * Fills the gain-credit dialog when it is shown, when the views of its layout can be found on the
 * dialog. It writes the new total credits and the earned amount into the texts. It then wires the
 * button to a GainCreditClickListener, which gets this listener, to reach the callback, and the
 * dialog, to dismiss it.
 */
package com.belberio.apps.karaokey.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.belberio.apps.karaokey.callbacks.ToolbarListener;
import com.belberio.apps.yousing.R;

/**
 * {@link android.content.DialogInterface.OnShowListener} implementation for creating the Gain credit
 * dialog. See {@link GainCreditDialogs}
 */
final class GainCreditShowListener implements DialogInterface.OnShowListener {
    final Context context;
    /**
     * The user's new total of credits, shown in the balance text.
     */
    final int credits;
    /**
     * The amount just earned, used as the format argument of both the content text and the button
     * label.
     */
    final int winCredit;
    final ToolbarListener callback;

    GainCreditShowListener(Context context, int credits, int winCredit, ToolbarListener callback) {
        this.context = context;
        this.credits = credits;
        this.winCredit = winCredit;
        this.callback = callback;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AlertDialog alertDialog = (AlertDialog) dialog;

        // These lookups depend on the layout defining each id; if one were absent, findViewById
        // would return null and the setText below would fail.
        TextView nbCredits = (TextView) ((AlertDialog) dialog).findViewById(R.id.dialog_gain_credit_nb_credits);
        TextView winCreditText = (TextView) alertDialog.findViewById(R.id.dialog_gain_credit_win_credit_text);
        Button launchVideo = (Button) alertDialog.findViewById(R.id.dialog_gain_credit_launch_video);

        // fill view
        nbCredits.setText(context.getString(R.string.store_nb_credits, credits));
        winCreditText.setText(context.getString(R.string.dialog_gain_credit_content, winCredit));
        launchVideo.setText(context.getString(R.string.dialog_gain_credit_button, winCredit));

        // set callback
        launchVideo.setOnClickListener(new GainCreditClickListener(this, dialog));
    }
}

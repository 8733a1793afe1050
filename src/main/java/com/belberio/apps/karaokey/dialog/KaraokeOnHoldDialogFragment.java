/*
 * Shows a non-cancelable list dialog of options for a karaoke record on hold. It offers four rows
 * for RECORD_TYPE and three for RESUME_TYPE, and the host activity must implement
 * OnKaraokeOnHoldCallback. onCreateDialog reads the type and fills OnHoldAdapter. The clicked list
 * position comes back through onClick, which maps it to a callback method and then dismisses. The
 * order in which rows are added must match the index switches in the two handle methods.
 */
package com.belberio.apps.karaokey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.belberio.apps.yousing.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Dialog showing the options of a karaoke record on hold.
 */
public class KaraokeOnHoldDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener {

    private final static String EXTRA_DIALOG_TYPE = "KaraokeOnHoldDialogFragment.EXTRA_DIALOG_TYPE";

    /**
     * create a new KaraokeOnHoldDialogFragment
     *
     * @param dialogType {@link KaraokeOnHoldDialogFragment.DialogType}
     * @return a new instance of a KaraokeOnHoldDialogFragment
     */
    public static KaraokeOnHoldDialogFragment newInstance(@DialogType int dialogType) {

        // Not cancelable, so the back key cannot dismiss the dialog and the user has to pick one
        // of the listed options.
        KaraokeOnHoldDialogFragment dialogFragment = new KaraokeOnHoldDialogFragment();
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
            // SOURCE retention makes this a compile-time check only; at runtime the argument is a
            // plain int.
            DialogType.RECORD_TYPE,
            DialogType.RESUME_TYPE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {
        /**
         * dialog present 4 options
         * to resume the record or popups again
         * to record prematurely (stop the song / record)
         * to restart the record from the beginning
         * to abort the record
         */
        int RECORD_TYPE = 0;
        /**
         * present only 3 options
         * to resume the record or popups again
         * to restart the record from the beginning
         * to abort the record
         */
        int RESUME_TYPE = 1;
    }

    /**
     * Set in onAttach from the host and cleared in onDetach.
     */
    private OnKaraokeOnHoldCallback callback;
    /**
     * Defaults to RECORD_TYPE (0) until onCreateDialog reads the argument; onClick branches on
     * this field.
     */
    @DialogType
    private int dialogType = 0;

    /**
     * constructor
     */
    public KaraokeOnHoldDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast when the host does not implement the callback, since every option ends in a
        // callback call.
        if (!(context instanceof OnKaraokeOnHoldCallback)) {
            throw new IllegalArgumentException("Must be attached to an OnKaraokeOnHoldCallback");
        } else {
            callback = (OnKaraokeOnHoldCallback) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        Context context = getContext();
        OnHoldAdapter adapter = new OnHoldAdapter(context);
        Bundle args = getArguments();
        // The arguments come from newInstance; a missing key reads as 0, which is RECORD_TYPE.
        dialogType = args.getInt(EXTRA_DIALOG_TYPE);

        // Rows for RECORD_TYPE: 0 resume, 1 record prematurely, 2 restart, 3 abort. Rows for
        // RESUME_TYPE: 0 resume, 1 restart, 2 abort.
        adapter.add(new OnHoldItem(this, R.drawable.ic_dialog_karaoke_resume, R.string.dialog_karaoke_on_hold_btn_resume_record));

        if (dialogType == DialogType.RECORD_TYPE) {
            adapter.add(new OnHoldItem(this, R.drawable.ic_dialog_karaoke_record, R.string.dialog_karaoke_on_hold_btn_record_prematurely));
        }

        adapter.add(new OnHoldItem(this, R.drawable.ic_dialog_karaoke_restart, R.string.dialog_karaoke_on_hold_btn_restart_record));
        adapter.add(new OnHoldItem(this, R.drawable.ic_dialog_karaoke_delete, R.string.dialog_karaoke_on_hold_btn_abort));

        // setAdapter with this fragment as listener makes the which argument of onClick the
        // clicked adapter position.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setAdapter(adapter, this)
                .setCancelable(false);

        AlertDialog dialog = builder.create();
        // Touches outside the dialog are ignored as well, so only a row click closes it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        callback = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any type other than the two defined values throws instead of guessing a mapping.
        if (dialogType == DialogType.RECORD_TYPE) {
            handleRecordOption(which);
        } else if (dialogType == DialogType.RESUME_TYPE) {
            handleResumeOption(which);
        } else {
            throw new IllegalStateException("The Dialog Type is unknow : " + dialogType);
        }
    }

    /**
     * Positions for four rows; for example, which = 1 calls onRecordPrematurely. Any position
     * outside 0 to 3 throws.
     */
    private void handleRecordOption(int which) {
        switch (which) {
            case 0:
                callback.onResumeRecord();
                break;
            case 1:
                callback.onRecordPrematurely();
                break;
            case 2:
                callback.onRestartRecord();
                break;
            case 3:
                callback.onAbortRecord();
                break;
            default:
                throw new IllegalArgumentException("View clicked. Found: " + which);
        }
        // Dismisses only after the callback ran; a thrown exception skips this.
        dismiss();
    }

    /**
     * Positions for three rows, where the premature option is absent; for example, which = 1 here
     * calls onRestartRecord.
     */
    private void handleResumeOption(int which) {
        switch (which) {
            case 0:
                callback.onResumeRecord();
                break;
            case 1:
                callback.onRestartRecord();
                break;
            case 2:
                callback.onAbortRecord();
                break;
            default:
                throw new IllegalArgumentException("View clicked. Found: " + which);
        }

        dismiss();
    }
}

package com.belberio.apps.karaokey.dialog.confirmation;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.belberio.apps.yousing.R;

/**
 * Simple Dialog to ask the user permission to do a specific action.
 * <p/>
 * In order to receive events from this fragment, use the {@link ConfirmationCallback}.
 * <p/>
 * You MUST use one of the newInstance factory methods to create instances of this Fragment.
 */
public class ConfirmationDialogFragment extends DialogFragment {

    /**
     * Request code.
     */
    private static final String ARG_REQUEST_CODE = "EditTextDialogFragment.Args.ARG_REQUEST_CODE";

    /**
     * Extra bundle given back to the callback.
     */
    private static final String ARG_EXTRA_BUNDLE = "EditTextDialogFragment.Args.ARG_EXTRA_BUNDLE";

    /**
     * Title's resource id.
     */
    private static final String ARG_TITLE_RESOURCE_ID = "ConfirmationDialogFragment.Args.ARG_TITLE_RESOURCE_ID";

    /**
     * Positive button text's resource id.
     */
    private static final String ARG_POSITIVE_BUTTON_RESOURCE_ID
            = "ConfirmationDialogFragment.Args.ARG_POSITIVE_BUTTON_RESOURCE_ID";

    /**
     * Negative button text's resource id.
     */
    private static final String ARG_NEGATIVE_BUTTON_RESOURCE_ID
            = "ConfirmationDialogFragment.Args.ARG_NEGATIVE_BUTTON_RESOURCE_ID";

    /**
     * Message text.
     */
    private static final String ARG_MESSAGE = "ConfirmationDialogFragment.Args.ARG_MESSAGE";

    /**
     * Canceled touch outside.
     */
    public static final String ARG_CANCELED_TOUCH_OUTSIDE
            = "ConfirmationDialogFragment.Args.ARG_CANCELED_TOUCH_OUTSIDE";
    /**
     * Set only between onAttach and onDetach. The click listeners read it when a button is
     * pressed.
     */
    ConfirmationCallback callback;

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param requestCode requestCode
     * @param titleResId  title resource id
     * @param positiveResId  positive button text resource id
     * @param message     message
     * @return A new instance of fragment {@link com.belberio.apps.karaokey.dialog.confirmation.ConfirmationDialogFragment}.
     */
    public static ConfirmationDialogFragment newInstance(int requestCode, int titleResId, int positiveResId, String message) {
        // A negative id of -1 means no negative button is added, and the extras passed back are
        // null.
        return newInstanceWithExtras(requestCode, titleResId, positiveResId, -1, message, null);
    }

    public static ConfirmationDialogFragment newInstanceWithNegativeButton(int requestCode, int titleResId, int positiveResId, int negativeResId, String message) {
        return newInstanceWithExtras(requestCode, titleResId, positiveResId, negativeResId, message, null);
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param requestCode requestCode
     * @param titleResId  title resource id
     * @param positiveResId  positive button text resource id
     * @param negativeResId  negative button text resource id
     * @param message     message
     * @param extras      extra bundle
     * @return A new instance of fragment {@link com.belberio.apps.karaokey.dialog.confirmation.ConfirmationDialogFragment}.
     */
    public static ConfirmationDialogFragment newInstanceWithExtras(int requestCode, int titleResId, int positiveResId, int negativeResId, String message, Bundle extras) {

        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();

        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(ARG_TITLE_RESOURCE_ID, titleResId);
        args.putInt(ARG_POSITIVE_BUTTON_RESOURCE_ID, positiveResId);
        args.putInt(ARG_NEGATIVE_BUTTON_RESOURCE_ID, negativeResId);
        args.putString(ARG_MESSAGE, message);
        args.putBundle(ARG_EXTRA_BUNDLE, extras);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is the only factory that sets ARG_CANCELED_TOUCH_OUTSIDE, which the others leave unset
     * and onCreateDialog reads as true. It stores no extras, so callbacks receive null extras.
     */
    public static ConfirmationDialogFragment newInstanceCancelable(int requestId, int titleReqResId, int positiveStringResId, int negativeStringResId, boolean canceledTouchOutside) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();

        args.putInt(ARG_REQUEST_CODE, requestId);
        args.putInt(ARG_TITLE_RESOURCE_ID, titleReqResId);
        args.putInt(ARG_POSITIVE_BUTTON_RESOURCE_ID, positiveStringResId);
        args.putInt(ARG_NEGATIVE_BUTTON_RESOURCE_ID, negativeStringResId);
        args.putBoolean(ARG_CANCELED_TOUCH_OUTSIDE, canceledTouchOutside);
        // Putting null still creates the key that validateArguments requires, and onCreateDialog
        // then skips the message.
        args.putString(ARG_MESSAGE, null);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement ConfirmationCallback, otherwise attaching throws before
        // any dialog is shown.
        if (!(activity instanceof ConfirmationCallback)) {
            throw new IllegalStateException("Activity must implements ConfirmationDialogFragment#Callback");
        }

        callback = (ConfirmationCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();
        validateArguments(args);

        int requestCode = args.getInt(ARG_REQUEST_CODE);
        Bundle extras = args.getBundle(ARG_EXTRA_BUNDLE);

        int titleResId = args.getInt(ARG_TITLE_RESOURCE_ID);
        int positiveResId = args.getInt(ARG_POSITIVE_BUTTON_RESOURCE_ID);
        int negativeResId = args.getInt(ARG_NEGATIVE_BUTTON_RESOURCE_ID);

        String message = args.getString(ARG_MESSAGE);
        // A missing key defaults to true, so only newInstanceCancelable can stop the dialog
        // closing on an outside touch.
        boolean cancelable = args.getBoolean(ARG_CANCELED_TOUCH_OUTSIDE, true);

        final FragmentActivity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);

        if (message != null) {
            builder.setMessage(message);
        }

        // The positive button is always added, and its id is not compared with -1.
        builder.setCancelable(true)
                .setPositiveButton(positiveResId, new PositiveClickListener(this, requestCode, extras));

        // -1 marks no title and no negative button. Any other value is used as a resource id.
        if (titleResId != -1) {
            builder.setTitle(titleResId);
        }

        if (negativeResId != -1) {
            builder.setNegativeButton(negativeResId, new NegativeClickListener(this, requestCode, extras));
        }

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);

        return dialog;
    }

    /**
     * Requires every key the factories write, so a fragment made with the plain constructor has no
     * arguments and fails here. ARG_EXTRA_BUNDLE and ARG_CANCELED_TOUCH_OUTSIDE are optional.
     */
    private void validateArguments(Bundle args) {

        if (args == null) {
            throw new IllegalArgumentException("Args can't be null.");
        }

        if (!args.containsKey(ARG_REQUEST_CODE)) {
            throw new IllegalArgumentException("Missing request code. Please use EditTextDialogFragment#newInstance()");
        }

        if (!args.containsKey(ARG_TITLE_RESOURCE_ID)) {
            throw new IllegalArgumentException("Missing title resource id. Please use EditTextDialogFragment#newInstance()");
        }

        if (!args.containsKey(ARG_POSITIVE_BUTTON_RESOURCE_ID)) {
            throw new IllegalArgumentException("Missing positive button resource id. Please use EditTextDialogFragment#newInstance()");
        }

        if (!args.containsKey(ARG_NEGATIVE_BUTTON_RESOURCE_ID)) {
            throw new IllegalArgumentException("Missing negative button resource id. Please use EditTextDialogFragment#newInstance()");
        }

        // Only the presence of the key is checked, so a null message passes.
        if (!args.containsKey(ARG_MESSAGE)) {
            throw new IllegalArgumentException("Missing edit text hint resource id. Please use EditTextDialogFragment#newInstance()");
        }
    }
}

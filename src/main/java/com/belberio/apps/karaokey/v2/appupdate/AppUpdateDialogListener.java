package com.belberio.apps.karaokey.v2.appupdate;

/**
 * Callback to listen events of {@link AppUpdateDialogFragment}.
 */
public interface AppUpdateDialogListener {

    /**
     * Method step to call when user confirms the dialog.
     */
    void onConfirm();

    /**
     * Method step to call when user want to cancel dialog action.
     */
    void onDismiss();
}

package com.belberio.apps.karaokey.dialog;

/**
 * Callback linked to {@link NoHeadsetsDialogFragment#callback}.
 */
public interface NoHeadsetsDialogFragmentCallback {

    /**
     * Called when the user clicks on the button linked to this dialog
     * @param tag the tag of the dialog fragment (can be {@code null})
     */
    void onTagSelected(String tag);
}

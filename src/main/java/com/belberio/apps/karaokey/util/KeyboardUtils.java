/*
 * Shows or hides the soft keyboard for a given EditText through the InputMethodManager from its
 * context.
 */
package com.belberio.apps.karaokey.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    public static void hideKeyboard(final EditText editText) {
        // A null EditText fails fast with IllegalArgumentException rather than a later
        // NullPointerException.
        if (editText == null) {
            throw new IllegalArgumentException("EditText can't be null");
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token with no flags, so the EditText must be attached to a
        // window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(final EditText editText) {
        if (editText == null) {
            throw new IllegalArgumentException("EditText can't be null");
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a soft request that the system may decline.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}

/*
 * Static helpers that immediately show either a short Snackbar anchored on a view, or a short or
 * long Toast for a context.
 */
package com.belberio.apps.karaokey.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

public final class MessageUtils {

    public static void showSnackbar(View rootView, int textRes) {

        Snackbar.make(rootView, textRes, Snackbar.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String message) {

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

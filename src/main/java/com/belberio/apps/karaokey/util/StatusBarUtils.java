package com.belberio.apps.karaokey.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.belberio.apps.karaokey.v2.util.Preconditions;

public class StatusBarUtils {

    /**
     * Set the translucent state of the status bar of a {@link Activity}
     *
     * @param context  the activity to modify
     * @param on       true for translucent status bar
     */
    public static void setTranslucentStatusBar(Context context, boolean on) {
        // The context must be an Activity; anything else throws ClassCastException.
        setWindowTranslucent(((Activity) context).getWindow(), on);
    }

    /**
     * Set translucent state for a {@link Window}
     *
     * @param window window object to modify
     * @param on     true for translucent status bar
     */
    @SuppressLint("NewApi")
    public static void setWindowTranslucent(Window window, boolean on) {
        // Below Lollipop this method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (on) {
                // The mask limits the change to the translucent-status bit and leaves other window
                // flags as they are.
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                // Remove the translucent status flag from the window attributes
                final WindowManager.LayoutParams attrs = window.getAttributes();
                // Only the translucent bit is cleared. The other flags in the attributes are kept.
                attrs.flags = attrs.flags & ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attrs);

                // Also clear the FLAG_LAYOUT_NO_LIMITS flag
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * Set the color of the status bar of the container activity.
     *
     * @param activity context of the Activity
     * @param color    color resource id
     */
    @SuppressLint("NewApi")
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the status bar color is left unchanged.
            Window window = activity.getWindow();
            // Untranslucent status bar
            setWindowTranslucent(window, false);
            // Set the status bar color
            @ColorInt int compatColor = ContextCompat.getColor(activity, color);
            window.setStatusBarColor(compatColor);
        }
    }

    /**
     * Returns the height of status bar
     *
     * @param context a valid {@link Context}
     * @return return the the height
     */
    public static int getStatusBarHeight(Context context) {
        Preconditions.checkNotNull(context);

        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimension.
        int statusBarHeightResId = resources.getIdentifier("status_bar_height", "dimen", "android");

        // Falls back to 0 pixels when the dimension cannot be found.
        int channelBarHeight = statusBarHeightResId > 0
                ? resources.getDimensionPixelSize(statusBarHeightResId)
                : 0;
        return channelBarHeight;
    }

}

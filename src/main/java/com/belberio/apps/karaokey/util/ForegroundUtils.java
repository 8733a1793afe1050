package com.belberio.apps.karaokey.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Makes the touch feedback drawable that clickable cards and panels set as their foreground.
 */
public final class ForegroundUtils {

    private ForegroundUtils() {
    }

    /**
     * @return the theme's selectableItemBackground (a ripple from Lollipop on), new for each call
     */
    public static Drawable createForeground(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }
}

package com.belberio.apps.karaokey.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts dp and sp values to pixels for the given display.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static float dpToPx(DisplayMetrics metrics, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static float spToPx(DisplayMetrics metrics, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }
}

package com.belberio.apps.karaokey.util;

import android.view.View;

/**
 * Small helpers on views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the visibility of a view, only when it differs from the current one; a null view is
     * left alone.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}

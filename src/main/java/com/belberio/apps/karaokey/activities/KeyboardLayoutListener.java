/*
 * Scrolls the finalize-record form to its bottom whenever a layout pass finds a large gap between
 * the window height and the content height.
 */
package com.belberio.apps.karaokey.activities;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FinalizeRecordActivity owner;

    KeyboardLayoutListener(FinalizeRecordActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // A large height difference means the soft keyboard is shown
        int heightDiff = owner.rootView.getRootView().getHeight() - owner.rootView.getHeight();
        // Example: a 1920-pixel window with a 1200-pixel content view gives a difference of 720,
        // which is above 300, so the form scrolls to the bottom.
        if (heightDiff > 300) {
            owner.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}

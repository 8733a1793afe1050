package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.view.View;

/**
 * Runnable that toggles the LoadingActivity container when it is not visible.
 */
class ProgressVisibilityTask implements Runnable {

    final LoadingActivity activity;

    ProgressVisibilityTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Acts only while the container is not visible, so later runs after it expands do nothing.
        if (activity.radioGroupContainer.getVisibility() != View.VISIBLE) {
            activity.toggleContainer();
        }
    }
}

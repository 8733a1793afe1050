package com.belberio.apps.karaokey.v2.karaoke.loading;

/**
 * Runnable that starts the pending intent of the LoadingActivity.
 */
class LoadingStartTask implements Runnable {

    /**
     * Holds a strong reference to the activity until this task runs or is dropped.
     */
    final LoadingActivity activity;

    LoadingStartTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts the pending intent only when the task runs, not when it is built.
        activity.startPendingIntent();
    }
}

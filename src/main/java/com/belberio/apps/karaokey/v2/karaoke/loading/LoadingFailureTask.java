package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.widget.Toast;

import com.belberio.apps.yousing.R;

/**
 * Runnable that shows a loading failure message and closes the LoadingActivity.
 */
class LoadingFailureTask implements Runnable {

    final LoadingActivity activity;

    LoadingFailureTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The toast is shown before finish(), while the activity is still usable as a context.
        Toast.makeText(activity, activity.getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
        // Failure always closes the activity; no retry is offered here.
        activity.finish();
    }
}

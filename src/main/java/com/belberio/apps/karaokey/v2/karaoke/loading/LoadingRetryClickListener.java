package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.view.View;

/**
 * Click handler asking the LoadingActivity for the record permission.
 */
class LoadingRetryClickListener implements View.OnClickListener {

    final LoadingActivity activity;

    LoadingRetryClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retry means asking for the record permission again, nothing more.
        activity.requestRecordPermission();
    }
}

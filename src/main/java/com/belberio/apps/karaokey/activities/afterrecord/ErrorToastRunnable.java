package com.belberio.apps.karaokey.activities.afterrecord;

import android.widget.Toast;

import com.belberio.apps.yousing.R;

/**
 * Shows the error toast and resets the instruments page. The loading listener is removed first.
 */
class ErrorToastRunnable implements Runnable {

    final AfterRecordActivity activity;

    ErrorToastRunnable(AfterRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingListener.removeListener(activity);
        Toast.makeText(activity, activity.getString(R.string.error_oops_something_went_wrong), Toast.LENGTH_SHORT).show();
        activity.instrumentsView.hideLoading();
    }
}

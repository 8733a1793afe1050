/*
 * Runs on the worker thread: it reopens loading, then asks the catalog to build rows from the
 * current genre ids.
 */
package com.belberio.apps.karaokey.v2.home.songbook.onboarding;

class OnBoardingRefreshTask implements Runnable {

    final OnBoardingActivity activity;

    OnBoardingRefreshTask(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cleared before loading starts, so song results received during this load queue another
        // one.
        activity.canLoad = true;
        activity.loaderPresenter.loadColumns(activity.genreIds, activity.songbookLoader);
    }
}

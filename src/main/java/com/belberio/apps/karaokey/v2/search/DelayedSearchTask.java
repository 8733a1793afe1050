/*
 * Hops onto the activity's UI thread and runs a SearchTextTask there, which searches whatever text
 * the field holds at that moment.
 */
package com.belberio.apps.karaokey.v2.search;

/* Package */ class DelayedSearchTask implements Runnable {

    final SearchActivity activity;

    DelayedSearchTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new SearchTextTask(this));
    }
}

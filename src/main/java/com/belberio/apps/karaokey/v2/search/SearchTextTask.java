/*
 * Runs the delayed search on the UI thread with the text the field holds when it fires, keeping
 * the keyboard open; an empty field searches nothing.
 */
package com.belberio.apps.karaokey.v2.search;

import android.text.TextUtils;

/* Package */ class SearchTextTask implements Runnable {

    final DelayedSearchTask task;

    SearchTextTask(DelayedSearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(task.activity.searchEditText.getText())) {
            task.activity.performSearch(task.activity.searchEditText.getText().toString(), false);
        }
    }
}

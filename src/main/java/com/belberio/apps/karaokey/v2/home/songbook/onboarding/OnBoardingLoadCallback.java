/*
 * Receives the rows built by KaraokeCatalog, which may arrive off the main thread, and posts them
 * to the activity's main handler for display.
 */
package com.belberio.apps.karaokey.v2.home.songbook.onboarding;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.models.KaraokeRow;

import java.util.List;

class OnBoardingLoadCallback extends TaskCallback<List<KaraokeRow>> {

    final OnBoardingActivity activity;

    OnBoardingLoadCallback(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<KaraokeRow> result, boolean firstStep) {
        // The firstStep flag is ignored; every result replaces the shown rows.
        Runnable task = new SongbookListUpdateTask(this, result);
        activity.mainHandler.post(task);
    }
}

/*
 * Main-thread step that puts loaded rows on screen and then updates the progress bar from the new
 * row count.
 */
package com.belberio.apps.karaokey.v2.home.songbook.onboarding;

import java.util.List;

class SongbookListUpdateTask implements Runnable {
    final OnBoardingLoadCallback callback;
    final List list;

    SongbookListUpdateTask(OnBoardingLoadCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // The raw list is passed as rows; setKaraokeRows rejects null.
        callback.activity.setKaraokeRows(list);
        callback.activity.updateProgressVisibility();
    }
}

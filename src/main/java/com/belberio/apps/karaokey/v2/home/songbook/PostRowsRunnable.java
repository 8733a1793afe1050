/*
 * Carries a row list and refresh flag to the main thread: SongbookView.showKaraokeList posts it
 * from other threads, and run repeats that call on the main looper.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import java.util.List;

class PostRowsRunnable implements Runnable {
    final SongbookView songbookView;
    final List rows;
    final boolean refresh;

    PostRowsRunnable(SongbookView songbookView, List rows, boolean refresh) {
        this.songbookView = songbookView;
        this.rows = rows;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        songbookView.showKaraokeList(rows, this.refresh);
    }
}

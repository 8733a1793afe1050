/*
 * Carries a genre list to the main thread, where GenresActivity.onGenresLoaded posts it, and calls
 * that method again when the handler runs it.
 */
package com.belberio.apps.karaokey.v2.home.songbook.genre;

import java.util.List;

class PostGenresRunnable implements Runnable {

    final GenresActivity activity;
    final List genres;

    PostGenresRunnable(GenresActivity activity, List genres) {
        this.activity = activity;
        this.genres = genres;
    }

    @Override
    public void run() {
        // On the main thread, onGenresLoaded takes its direct branch and passes the genres to the
        // adapter.
        activity.onGenresLoaded(genres);
    }
}

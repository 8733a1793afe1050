/*
 * Main-thread half of a lyrics load: records the song and its text in the manager when parsing
 * gave text, then reports to the callback if it is still reachable.
 */
package com.belberio.apps.karaokey.managers.lyrics;

/**
 * Runnable that delivers lyrics of a song on the main thread.
 */
class LyricsDeliverRunnable implements Runnable {

    final LyricsFetchRunnable fetchTask;

    final String lyricsText;

    LyricsDeliverRunnable(LyricsFetchRunnable fetchTask, String lyricsText) {
        this.fetchTask = fetchTask;
        this.lyricsText = lyricsText;
    }

    @Override
    public void run() {
        LyricsCallback callback = (LyricsCallback) fetchTask.callback.get();
        if (callback != null) {
            // When lyricsText is null the manager's fields stay unchanged, and the callback gets
            // their earlier values, which may be null.
            if (lyricsText != null) {
                fetchTask.lyricsManager.lastSong = fetchTask.songUuid;
                fetchTask.lyricsManager.lastLyrics = lyricsText;
            }

            callback.onLyricsLoaded(fetchTask.lyricsManager.lastSong, fetchTask.lyricsManager.lastLyrics);
        }
    }

}

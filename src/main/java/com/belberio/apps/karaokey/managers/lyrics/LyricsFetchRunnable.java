/*
 * Background half of a lyrics load, run on the manager's single-thread executor. It downloads the
 * song's synchro file, reduces it to plain text and posts a LyricsDeliverRunnable to the main
 * thread.
 */
package com.belberio.apps.karaokey.managers.lyrics;

import com.belberio.apps.karaokey.views.lyrics.LyricsParser;

import java.lang.ref.WeakReference;

/**
 * Downloads the lyrics of a song in the background and hands them to the main thread.
 */
class LyricsFetchRunnable implements Runnable {

    final NetworkLyricsManager lyricsManager;

    final String songUuid;

    /**
     * Raw WeakReference to a LyricsCallback, which the deliverer casts back.
     */
    final WeakReference callback;

    LyricsFetchRunnable(NetworkLyricsManager lyricsManager, String songUuid, WeakReference callback) {
        this.lyricsManager = lyricsManager;
        this.songUuid = songUuid;
        this.callback = callback;
    }

    @Override
    public void run() {
        String rawLyrics = lyricsManager.downloadSynchroFile(songUuid);
        // A failed download yields null, which the deliverer treats as no new lyrics.
        String plainText = rawLyrics == null ? null : LyricsParser.toPlainText(rawLyrics);

        lyricsManager.mainHandler.post(new LyricsDeliverRunnable(this, plainText));
    }

}

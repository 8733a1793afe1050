/*
 * Single no-argument callback signalling that the songbook content has changed.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

public interface SongbookRefreshListener {
    void onSongbookChanged();
}

package com.belberio.apps.karaokey.managers.lyrics;

/**
 * Callback for the lyrics manager.
 */
public interface LyricsCallback {

    /**
     * Called when song lyrics are downloaded.
     */
    void onLyricsLoaded(String songUuid, String lyrics);

}

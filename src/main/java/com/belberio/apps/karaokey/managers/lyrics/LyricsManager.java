package com.belberio.apps.karaokey.managers.lyrics;

import com.belberio.apps.karaokey.views.lyrics.LyricsTrack;

/**
 * Interface for the lyrics manager.
 */
public interface LyricsManager {

    /**
     * Prepare song lyrics for playback.
     *
     * @return TRUE if the song has lyrics, FALSE otherwise.
     */
    boolean selectLyrics(String songUuid, int singPos, boolean ninjaMode);

    /**
     * Access the lyrics of the song.
     *
     * Returns null if these lyrics are not the selected ones.
     */
    LyricsTrack getLyrics(String songUuid, int singPos);

    /**
     * Load the song lyrics from the network.
     */
    void loadLyrics(String songUuid, LyricsCallback callback);

}

package com.belberio.apps.karaokey.views.lyrics;

import java.util.Collections;
import java.util.List;

/**
 * Lyrics for a song.
 */
public class LyricsTrack {

    private final List<LyricLine> lines;

    public LyricsTrack(List<LyricLine> lines) {
        // This is a read-only view: later changes to the list passed in still show through it.
        this.lines = Collections.unmodifiableList(lines);
    }

    /**
     * Gets the lines for this track.
     *
     * @return lines for this track
     */
    public List<LyricLine> getLines() {
        return lines;
    }

}

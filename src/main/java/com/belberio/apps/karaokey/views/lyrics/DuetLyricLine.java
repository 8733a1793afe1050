package com.belberio.apps.karaokey.views.lyrics;

import java.util.List;

/**
 * Lyric line that also tells whether it is sung as a duet.
 */
public class DuetLyricLine extends LyricLine {

    /**
     * Picks duet or solo icons in the lyrics view, and a change of this flag starts a new icon
     * line.
     */
    private final boolean duet;

    public DuetLyricLine(long startTime, long endTime, String text, List<Syllable> syllables,
                  boolean forCurrentSinger, boolean duet) {
        super(startTime, endTime, text, syllables, forCurrentSinger);
        this.duet = duet;
    }

    public boolean isDuet() {
        return duet;
    }

}

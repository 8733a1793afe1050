package com.belberio.apps.karaokey.views.lyrics;

import java.util.Collections;
import java.util.List;

/**
 * Line of lyrics.
 */
public class LyricLine {

    protected final long startTime;
    protected final long endTime;
    protected final String text;
    protected final List<Syllable> syllables;
    /**
     * Decides in the lyrics view whether the line is drawn plain or with progress.
     */
    protected final boolean forCurrentSinger;

    public LyricLine(long startTime, long endTime, String text,
                     List<Syllable> syllables, boolean forCurrentSinger) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        // A read-only view: changes to the list passed in still show through.
        this.syllables = Collections.unmodifiableList(syllables);
        this.forCurrentSinger = forCurrentSinger;
    }

    /**
     * Gets the time when this line starts.
     *
     * @return the start time, in milliseconds
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Gets the time when this line ends.
     *
     * @return the end time, in milliseconds
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Gets the syllables that compose the line.
     *
     * @return syllables that compose the line
     */
    public List<Syllable> getSyllables() {
        return syllables;
    }

    /**
     * Gets the text for this line.
     *
     * @return this line's text
     */
    public String getText() {
        return text;
    }

    /**
     * Checks if this line is for the current singer.
     *
     * @return true if that is the case, false otherwise
     */
    public boolean isForCurrentSinger() {
        return forCurrentSinger;
    }
}

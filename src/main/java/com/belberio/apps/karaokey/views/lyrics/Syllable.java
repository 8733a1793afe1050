package com.belberio.apps.karaokey.views.lyrics;

/**
 * A timed piece of a lyric word, as read from the synchro file's syllables.
 */
public class Syllable {

    private final long startTime;
    private final long endTime;
    private final String text;
    /**
     * True for the last syllable of its word, which the line text follows with a space.
     */
    private final boolean endOfWord;

    public Syllable(long startTime, long endTime, String text, boolean endOfWord) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.endOfWord = endOfWord;
    }

    /**
     * @return the start time, in milliseconds
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @return the end time, in milliseconds
     */
    public long getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }

    public boolean isEndOfWord() {
        return endOfWord;
    }
}

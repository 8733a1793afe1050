package com.belberio.apps.karaokey.views.lyrics;

import android.graphics.Canvas;

/**
 * An element to draw in the lyrics view.
 */
interface LyricElement {

    /**
     * The start time for this element in milliseconds.
     *
     * @return the starting time
     */
    long getStartTime();

    /**
     * The end time for this element in milliseconds.
     *
     * @return the ending time
     */
    long getEndTime();

    /**
     * Draws the element on the canvas, given the current karaoke progress.
     *
     * @param canvas   the canvas to draw on
     * @param progress current karaoke progress
     * @param top      top of the line
     * @param bottom   bottom of the line
     * @param centerX  center X of the view
     */
    void draw(Canvas canvas, long progress, float top, float bottom, float centerX);

}

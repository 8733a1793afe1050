package com.belberio.apps.karaokey;

import com.belberio.apps.yousing.R;

/**
 * Attribute arrays of the project's custom views, read by index. Each array lists its attributes
 * in the order the view reads them, which is also the order res/values/attrs.xml declares them in
 * (so the ids ascend, as obtainStyledAttributes needs).
 */
public final class Styleable {

    /** Indices 0 to 9, see LyricsView. */
    public static final int[] LyricsView = {
            R.attr.lyricsActiveColor,
            R.attr.lyricsHighlightColor,
            R.attr.lyricsPastColor,
            R.attr.lyricsFutureColor,
            R.attr.lyricsTextSize,
            R.attr.lyricsLinesAbove,
            R.attr.lyricsLinesBelow,
            R.attr.lyricsLineSpacing,
            R.attr.lyricsProgressColor,
            R.attr.lyricsProgressOffset
    };

    /** 0 mode, 1 bar over colour, 2 bar colour, 3 thumb colour. */
    public static final int[] CustomSeekBar = {
            R.attr.seekBarMode,
            R.attr.seekBarOverColor,
            R.attr.seekBarColor,
            R.attr.seekBarThumbColor
    };

    /** 0 bar width, 1 bar spacing, 2 dot radius, 3 played colour, 4 unplayed colour. */
    public static final int[] SpectrumAfterRecord = {
            R.attr.spectrumBarWidth,
            R.attr.spectrumBarSpacing,
            R.attr.spectrumDotRadius,
            R.attr.spectrumPlayedColor,
            R.attr.spectrumUnplayedColor
    };

    private Styleable() {
    }
}

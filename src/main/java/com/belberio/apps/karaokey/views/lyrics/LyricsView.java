package com.belberio.apps.karaokey.views.lyrics;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belberio.apps.karaokey.Styleable;
import com.belberio.apps.karaokey.util.DimensionUtils;
import com.belberio.apps.yousing.R;

import java.util.Arrays;
import java.util.List;

/**
 * Displays scrolling lyrics lines.
 */
public class LyricsView extends View {

    /**
     * Default text color.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ffffff");

    /**
     * Default color for active lyric.
     */
    private static final int DEFAULT_ACTIVE_COLOR = Color.parseColor("#60ff5a");

    /**
     * Default color for past lyrics.
     */
    private static final int DEFAULT_INACTIVE_COLOR = Color.parseColor("#969696");

    /**
     * Default color for future lyric.
     */
    private static final int DEFAULT_FUTURE_COLOR = Color.parseColor("#393939");

    /**
     * Default progress color.
     */
    private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#60ff5a");


    /**
     * Active lyric text paint (center of the view).
     */
    private Paint activePaint;

    /**
     * Highlighted lyric text paint.
     */
    private Paint highlightPaint;

    /**
     * Future lyrics text paint.
     */
    private Paint futurePaint;

    /**
     * Previous lyrics text paint.
     */
    private Paint pastPaint;

    /**
     * Text color for active lyric, the one in the center of the view.
     */
    private int activeColor;

    /**
     * Text color for active lyric when the karaoke should sing the lyric.
     */
    private int highlightColor;

    /**
     * Text color for someone else's lyrics.
     */
    private int pastColor;

    /**
     * Text color for future lines.
     */
    private int futureColor;

    /**
     * Text size.
     */
    private float textSize;

    /**
     * Height of every line in this view, equal to the {@linkplain #textSize text size}.
     */
    private float lineHeight;

    /**
     * The number of lines above the active line that are visible when no scrolling is performed.
     */
    private int linesAbove;

    /**
     * The number of lines below the active line that are visible when no scrolling is performed.
     */
    private int linesBelow;

    /**
     * Total number of visible lines for a given instant.
     */
    private int visibleCount;

    /**
     * Vertical spacing between each line.
     */
    private float lineSpacing;

    /**
     * Start Y of the view on scrolling.
     */
    private float startY;

    /**
     * The Y offset for scrolling.
     */
    private float scrollOffset;

    /**
     * Center X of this view.
     */
    private float centerX;

    /**
     * Offset of the progress bar, in pixels.
     */
    private float progressOffset;

    /**
     * Color for the progress bar.
     */
    private int progressColor;

    /**
     * White icon used by {@link IconLyricElement solo singing areas}.
     */
    private Bitmap soloWhiteIcon;

    /**
     * Red icon used by {@link IconLyricElement solo singing areas}.
     */
    private Bitmap soloRedIcon;

    /**
     * White icon used by {@link IconLyricElement duet singing areas}.
     */
    private Bitmap duoWhiteIcon;

    /**
     * Red icon used by {@link IconLyricElement duet singing areas}.
     */
    private Bitmap duoRedIcon;

    /**
     * All lines, indexed from top to bottom (first line first).
     */
    private LyricElement[] allLines;

    /**
     * The lines visible at the moment.
     *
     * @see #visibleCount
     */
    private LyricElement[] visibleLines;

    /**
     * Index of the currently-playing line.
     */
    private int currentIndex;

    /**
     * Index of the next line to show below the visible lines, or -1 if there is none.
     */
    private int pendingIndex;

    /**
     * Whether the lyrics are scrolling to the next line.
     */
    private boolean transitioning;

    /**
     * The lyrics track progress in milliseconds.
     */
    private long progress;

    /**
     * Whether we reached the end of the lyrics.
     */
    private boolean atEnd;


    public LyricsView(Context context) {
        super(context);
        initPaints(context, null);
    }

    public LyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public LyricsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LyricsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context, attrs);
    }


    /**
     * Layout sets the vertical placement. Lines are centered as a block of visibleCount rows.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = (right - left) / 2;
        // Example: 4 lines of 50 px with 10 px spacing gives 4*50 + 3*10 = 230 px. In a 400 px
        // view, startY = 200 - 115 = 85.
        float contentHeight = lineHeight * visibleCount + lineSpacing * (visibleCount - 1);
        startY = (bottom - top) / 2 - contentHeight / 2;
    }

    /**
     * A negative scrollOffset during a transition moves every row up by up to one row step.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = startY + scrollOffset;
        for (int i = 0; i < visibleCount; ++i) {
            LyricElement line = visibleLines[i];
            if (line != null) {
                line.draw(canvas, progress, y, y + lineHeight, centerX);
            }
            y += lineHeight + lineSpacing;
        }

        // While transitioning, the pending line is drawn in the slot just below the last visible
        // row so it slides into view.
        if (transitioning && pendingIndex != -1) {
            allLines[pendingIndex].draw(canvas, progress, y, y + lineHeight, centerX);
        }
    }


    // Lyrics update
    // ================================================


    /**
     * Sets the lyrics to display and the initial progress.
     *
     * @param track    the lyrics track
     * @param progress initial progress
     */
    public void setLyrics(LyricsTrack track, long progress) {
        // Rows below past the last line are left empty.
        atEnd = false;

        List<LyricLine> lines = track.getLines();

        allLines = new LyricElement[lines.size()];
        for (int i = 0, count = lines.size(); i < count; ++i) {
            allLines[i] = createLine(lines, i);
        }

        int pending = visibleCount - linesAbove;

        visibleLines[0] = null;
        for (int i = 0; i < visibleCount; ++i) {
            if (i < linesAbove) {
                visibleLines[i] = null;
            } else {
                int idx = i - linesAbove;
                visibleLines[i] = (idx < allLines.length ? allLines[idx] : null);
            }
        }

        currentIndex = 0;
        // -1 when every line is already in a row, as seekTo does.
        pendingIndex = (pending < allLines.length ? pending : -1);

        // A start at 0 keeps the rows built here. Any other start rebuilds them around the
        // matching line.
        if (progress == 0L) {
            setProgress(0L);
        } else {
            seekTo(progress);
        }
    }


    /**
     * Sets the current tracking progress.
     *
     * @param progress the progress in milliseconds.
     */
    public void setProgress(long progress) {
        this.progress = progress;

        // Once atEnd is set, nothing moves or redraws; only the stored progress changes.
        if (!atEnd) {
            // Within the last 300 ms of the current line the rows slide up. When the line ends,
            // offset 0 plus a one-row shift gives the same picture as a full slide.
            if (isLineEndingSoon()) {
                transitioning = true;
                scrollOffset = computeTransitionOffset();
            } else {
                transitioning = false;
                scrollOffset = 0;
                // At most one shift per call, so a progress jump over several lines advances only
                // one line. Use seekTo for jumps.
                if (hasCurrentLineEnded()) {
                    shiftLines();
                }
            }
            invalidate();
        }
    }


    /**
     * Creates the element for the given lyric line.
     *
     * @param lines all lyrics
     * @param index index of the current line
     * @return element for the line
     */
    private LyricElement createLine(List<LyricLine> lines, int index) {
        LyricLine line = lines.get(index);
        // Lines for other singers are always plain elements, whatever their type.
        if (!line.isForCurrentSinger()) {
            return new PlainLyricElement(line, pastPaint, futurePaint);
        }
        if (line instanceof DuetLyricLine) {
            // The first line has no predecessor, so a duet line there always gets an icon.
            LyricLine lastLine = (index == 0 ? null : lines.get(index - 1));
            return createLineAfter((DuetLyricLine) line, lastLine);
        }
        return new ProgressLyricElement(
                line, activePaint, highlightPaint,
                centerX, lineHeight, progressOffset, progressColor);
    }


    /**
     * Creates the element for the given lyric line. This is used for duet lines.
     *
     * @param line     line to display
     * @param lastLine last line
     * @return element for the line
     */
    private LyricElement createLineAfter(DuetLyricLine line, LyricLine lastLine) {
        if (lastLine == null) {
            return createIconLine(line);
        }
        // After a plain LyricLine, a duet line gets no icon.
        if (!(lastLine instanceof DuetLyricLine)) {
            return new ProgressLyricElement(
                    line, activePaint, highlightPaint,
                    centerX, lineHeight, progressOffset, progressColor);
        }
        DuetLyricLine lastDuet = (DuetLyricLine) lastLine;
        // An icon starts each run of the current singer's lines: after another singer's line, or
        // when the mode switches between duet and solo.
        if (!lastDuet.isForCurrentSinger() || lastDuet.isDuet() != line.isDuet()) {
            return createIconLine(line);
        }
        return new ProgressLyricElement(line, activePaint, highlightPaint,
                centerX, lineHeight, progressOffset, progressColor);
    }


    /**
     * Creates an icon line for the given line, which must be a duet or solo
     * for the current user.
     *
     * @param line line to make the icon for
     * @return icon line
     */
    private IconLyricElement createIconLine(DuetLyricLine line) {
        // Icons are decoded on first use and shared by every icon line of the same kind.
        if (line.isDuet()) {
            duoWhiteIcon = loadBitmap(duoWhiteIcon, R.drawable.ic_perso_karaoke_duo_white);
            duoRedIcon = loadBitmap(duoRedIcon, R.drawable.ic_perso_karaoke_duo_red);
            return new IconLyricElement(line,
                    activePaint, highlightPaint, centerX, lineHeight,
                    progressOffset, progressColor, duoWhiteIcon, duoRedIcon);
        } else {
            soloWhiteIcon = loadBitmap(soloWhiteIcon, R.drawable.ic_perso_karaoke_solo_white);
            soloRedIcon = loadBitmap(soloRedIcon, R.drawable.ic_perso_karaoke_solo_red);
            return new IconLyricElement(line,
                    activePaint, highlightPaint, centerX, lineHeight,
                    progressOffset, progressColor, soloWhiteIcon, soloRedIcon);
        }
    }


    /**
     * Loads the bitmap into the given field if necessary.
     *
     * @param field    field to check if loaded
     * @param bitmapId bitmap resource ID (if necessary)
     * @return loaded bitmap or at least the value of the given field
     */
    private Bitmap loadBitmap(Bitmap field, int bitmapId) {
        // Decodes only when the field is still null. The caller must store the result back into
        // the field, or it decodes again next time.
        if (field == null) {
            return BitmapFactory.decodeResource(getResources(), bitmapId);
        }
        return field;
    }


    // Reset
    // ================================================


    /**
     * Resets the progress to 0.
     */
    public void reset() {
        seekTo(0);
    }


    /**
     * Moves the tracking progress to the given timestamp.
     *
     * @param progress the progress of the music track in milliseconds
     */
    private void seekTo(long progress) {
        // Rebuilds every row around the line for the given progress, then places the scroll offset
        // through setProgress.
        atEnd = false;
        currentIndex = findLineIndex(progress);

        // Update displayed lines and find index to insert new lines
        int pending = 0;
        Arrays.fill(visibleLines, null);
        if (currentIndex == allLines.length && allLines[currentIndex].getEndTime() > progress) {
            visibleLines[0] = allLines[currentIndex];
            atEnd = true;
            pendingIndex = -1;
        } else {
            for (int i = 0; i < visibleCount; ++i) {
                if (i < linesAbove) {
                    int idx = currentIndex - (linesAbove - i);
                    visibleLines[i] = (idx >= 0 ? allLines[idx] : null);
                } else if (i == linesAbove) {
                    visibleLines[i] = allLines[currentIndex];
                } else {
                    // Example: linesAbove 1, linesBelow 2, currentIndex 5 gives rows 4, 5, 6, 7,
                    // pending = 2 and pendingIndex = 8. With only 8 lines it becomes -1.
                    int idx = currentIndex + (i - linesAbove);
                    if (idx < allLines.length) {
                        visibleLines[i] = allLines[idx];
                        pending++;
                    } else {
                        visibleLines[i] = null;
                    }
                }

                pendingIndex = currentIndex + pending + 1;
                if (pendingIndex >= allLines.length) {
                    pendingIndex = -1;
                }
            }
        }

        // Place correctly
        setProgress(progress);
    }


    /**
     * Finds the line index for the given progress. The returned line <strong>does not</strong>
     * necessary contains the current progress: this method uses the end timestamp of the
     * currently-displaying line.
     *
     * @param progress the current progress
     * @return index of the line to display for the given progress
     */
    private int findLineIndex(long progress) {
        // Needs at least one line.
        LyricElement first = allLines[0];
        LyricElement last = allLines[allLines.length - 1];
        // Before the first line ends the answer is 0; after the last line ends it is the last
        // index.
        if (progress >= first.getEndTime()) {
            if (progress < last.getEndTime()) {
                for (int i = 1, count = allLines.length; i < count; ++i) {
                    LyricElement line = allLines[i];
                    if (line.getStartTime() <= progress && progress < line.getEndTime()) {
                        return i;
                    }
                    // In a gap between two lines, the earlier line stays current.
                    if (allLines[i - 1].getEndTime() <= progress
                            && progress < line.getStartTime()) {
                        return i - 1;
                    }
                }
                throw new IllegalStateException("Not index for progress: " + progress);
            } else {
                return allLines.length - 1;
            }
        }
        return 0;
    }


    // Drawing
    // ================================================


    /**
     * Sets up the display configuration.
     *
     * @param context application context
     * @param attrs   view attributes
     */
    private void initPaints(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        Typeface typeface = Typeface.createFromAsset(
                context.getAssets(),
                "fonts/Avenir_Heavy.ttf"
        );

        // Must come after readAttributes, which sets linesAbove and linesBelow. The defaults give
        // 1 + 1 + 2 = 4 rows.
        visibleCount = 1 + linesAbove + linesBelow;

        // All four paints share the typeface and center alignment, so centerX is the middle of
        // each line. Only the color differs.
        activePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setTextAlign(Paint.Align.CENTER);
        activePaint.setColor(activeColor);
        activePaint.setTextSize(textSize);
        activePaint.setTypeface(typeface);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setColor(highlightColor);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setTypeface(typeface);

        pastPaint = new Paint();
        pastPaint.setAntiAlias(true);
        pastPaint.setTextAlign(Paint.Align.CENTER);
        pastPaint.setColor(pastColor);
        pastPaint.setTextSize(textSize);
        pastPaint.setTypeface(typeface);

        futurePaint = new Paint();
        futurePaint.setAntiAlias(true);
        futurePaint.setTextAlign(Paint.Align.CENTER);
        futurePaint.setColor(futureColor);
        futurePaint.setTextSize(textSize);
        futurePaint.setTypeface(typeface);

        // One row is exactly the text size in pixels; spacing is added separately.
        lineHeight = activePaint.getTextSize();

        // The row array is sized once here, so visibleCount is fixed for the life of the view.
        visibleLines = new LyricElement[visibleCount];
        progress = 0L;
    }


    /**
     * Reads XML attributes.
     *
     * @param context current context
     * @param attrs   attributes
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Without attributes the defaults are 18 sp text, 1 line above, 2 below, 8 dp spacing and
        // a 20 dp progress offset.
        if (attrs == null) {
            activeColor = DEFAULT_TEXT_COLOR;
            highlightColor = DEFAULT_ACTIVE_COLOR;
            pastColor = DEFAULT_INACTIVE_COLOR;
            futureColor = DEFAULT_FUTURE_COLOR;
            textSize = DimensionUtils.spToPx(metrics, 18f);
            linesAbove = 1;
            linesBelow = 2;
            lineSpacing = DimensionUtils.dpToPx(metrics, 8f);
            progressColor = DEFAULT_PROGRESS_COLOR;
            progressOffset = DimensionUtils.dpToPx(metrics, 20f);
            return;
        }

        Resources.Theme theme = context.getTheme();
        // Indices 0 to 9 below must match the attribute order of Styleable.LyricsView.
        TypedArray a = theme.obtainStyledAttributes(attrs, Styleable.LyricsView, 0, 0);

        try {
            // Colors.
            highlightColor = a.getColor(1, DEFAULT_ACTIVE_COLOR);
            activeColor = a.getColor(0, DEFAULT_TEXT_COLOR);
            futureColor = a.getColor(3, DEFAULT_FUTURE_COLOR);
            pastColor = a.getColor(2, DEFAULT_INACTIVE_COLOR);

            // Text size.
            textSize = a.getDimension(4, DimensionUtils.spToPx(metrics, 18f));

            // Lines
            linesAbove = a.getInt(5, 1);
            // Negative line counts are rejected; zero is allowed.
            if (linesAbove < 0) {
                throw new IllegalArgumentException(
                        "Number of line above must be positive. Found: " + linesAbove);
            }
            linesBelow = a.getInt(6, 2);
            if (linesBelow < 0) {
                throw new IllegalArgumentException(
                        "Number of line above must be positive. Found: " + linesBelow);
            }

            // Line spacing.
            lineSpacing = a.getDimension(7, DimensionUtils.dpToPx(metrics, 8f));

            // Progress bar.
            progressColor = a.getColor(8, DEFAULT_PROGRESS_COLOR);
            progressOffset = a.getDimension(9, DimensionUtils.dpToPx(metrics, 20f));
        } finally {
            // Recycled even when a line-count check throws.
            a.recycle();
        }
    }


    /**
     * Scrolls one line up.
     */
    private void shiftLines() {
        // Rows move up one slot. The bottom slot is then filled from pendingIndex, or left null
        // when nothing remains.
        System.arraycopy(visibleLines, 1, visibleLines, 0, visibleCount - 1);
        visibleLines[visibleLines.length - 1] = null;

        // On the last line the index stays in range and atEnd stops further updates.
        if (currentIndex == allLines.length - 1) {
            atEnd = true;
        } else {
            currentIndex++;
        }

        if (pendingIndex != -1) {
            visibleLines[visibleLines.length - 1] = allLines[pendingIndex];
            pendingIndex++;
            if (pendingIndex == allLines.length) {
                pendingIndex = -1;
            }
        }
    }


    /**
     * Computes the offset for transitioning.
     *
     * @return offset for transitioning
     */
    private float computeTransitionOffset() {
        LyricElement line = allLines[currentIndex];
        float remaining = (float) line.getEndTime() - progress;
        // Goes from 0 at 300 ms remaining to one full row step at 0 ms. Example: 150 ms left gives
        // -0.5 * (lineHeight + lineSpacing).
        return -((1f - remaining / 300f)) * (lineHeight + lineSpacing);
    }


    /**
     * Checks whether the current line has reached its end time.
     *
     * @return true if the current line has ended, false otherwise
     */
    private boolean hasCurrentLineEnded() {
        // Also true for any progress past the end, not just the exact end time.
        LyricElement line = allLines[currentIndex];
        return progress >= line.getEndTime();
    }


    /**
     * Checks whether the current line is about to end.
     *
     * @return true if the line is about to end, false otherwise
     */
    private boolean isLineEndingSoon() {
        LyricElement line = allLines[currentIndex];
        if (line != null) {
            long delta = line.getEndTime() - progress;
            // The window is (0, 300] ms before the end. At delta 0 the line counts as ended, not
            // ending.
            return delta <= 300L && delta > 0L;
        }
        return false;
    }

}

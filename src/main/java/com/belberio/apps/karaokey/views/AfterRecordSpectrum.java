/*
 * Draws a recorded take as a row of rounded vertical bars, one per amplitude value, coloured as
 * played up to a playhead and as unplayed after it. Measuring sets how many bars fit,
 * updateSpectrum fills spectrumValues from spectrumData through the audio player, and onDraw
 * places each bar at a fixed step. Touch drags move the playhead position, scaled to
 * maxSeekFraction, and report it to the seek listener in thousandths. startAnimation and
 * stopAnimation post and remove a redraw task on a shared handler.
 */
package com.belberio.apps.karaokey.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belberio.apps.karaokey.Styleable;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;
import com.belberio.apps.yousing.R;

import java.util.concurrent.TimeUnit;

/**
 * The sound wave view
 */
public class AfterRecordSpectrum extends View {
    /**
     * One second split into 24 frames with integer division: 1000 / 24 gives 41 ms, so
     * FRAME_DURATION_SECONDS is 0.041.
     */
    static final int FRAME_DURATION_MS = (int) (TimeUnit.SECONDS.toMillis(1) / 24);
    static final float FRAME_DURATION_SECONDS = FRAME_DURATION_MS / 1000f;
    // handler to execute spectrum generation on main thread
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // handler to execute the spectrum redraw task
    static final Handler handler = new Handler();

    private RectF barRect = new RectF();
    private int barWidth;
    private int barStep;
    private int dotRadius;
    private Paint playedPaint;
    private Paint unplayedPaint;
    private int barSpacing;
    private int cornerRadius;
    int barCount;
    float[] spectrumValues;
    float[] spectrumData;

    public AfterRecordSpectrum(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFromAttributes(context, attrs);
    }

    public AfterRecordSpectrum(Context context) {
        super(context);

        initFromAttributes(context, null);
    }

    public AfterRecordSpectrum(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        //Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable
                .SpectrumAfterRecord, 0, 0);

        int playedColor;
        int unplayedColor;
        try {
            // Styled attributes are read by index with pixel defaults; with no attributes a bar is
            // 6 px wide with 1 px spacing, which gives a barStep of 7.
            barWidth = a.getDimensionPixelOffset(0, 6);
            barSpacing = a.getDimensionPixelOffset(1, 1);
            dotRadius = a.getDimensionPixelOffset(2, 4);
            playedColor = a.getColor(3, 0xFFFF0000);
            unplayedColor = a.getColor(4,
                    0xFF888888);
        } finally {
            a.recycle();
        }

        barStep = barWidth + barSpacing;

        playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        playedPaint.setColor(playedColor);
        playedPaint.setStrokeWidth(barWidth);

        unplayedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unplayedPaint.setColor(unplayedColor);
        unplayedPaint.setStrokeWidth(barWidth);

        Resources resources = getResources();
        cornerRadius = resources.getDimensionPixelOffset(R.dimen.btn_corner_radius);
    }

    int measuredHeight;
    private int measuredWidth;

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredHeight = this.getMeasuredHeight();
        measuredWidth = this.getMeasuredWidth();
        // Number of bars that fit across the width, truncated: a 300 px view with barStep 7 holds
        // 42 bars, and this is the count passed to shiftSpectrum.
        barCount = (int) (measuredWidth / (float) barStep);
    }

    float position;
    float playheadX;
    float progressFactor;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (spectrumValues == null) {
            return;
        }

        // The playhead moves by progressFactor bars per unit of position; with barSpacing 1,
        // barStep 7, progressFactor 40 and position 0.5 it sits at 1 + 0.5 * 280 = 141.
        playheadX = barSpacing + position * (progressFactor * barStep);

        for (int i = 0; i < spectrumValues.length; i++) {
            float amplitude = spectrumValues[i];

            // Right edge of bar i: bar 0 ends at x 7 and, with barWidth 6, spans x 1 to 7. A bar
            // counts as played while its right edge is at or left of the playhead.
            int pos = barStep * (i + 1);

            Paint paint = pos > playheadX ? unplayedPaint : playedPaint;
            // Near-silent values are drawn as a dot at mid height instead of a bar too thin to
            // see.
            if (amplitude < 0.01f) {
                canvas.drawCircle(pos, measuredHeight / 2, dotRadius, paint);
            } else {
                // The bar is centred vertically: amplitude 0.5 in a 100 px tall view spans y 25 to
                // 75.
                float barHeight = amplitude * measuredHeight;
                barRect.set(pos - barWidth, (measuredHeight - barHeight) / 2f, pos,
                        (barHeight + measuredHeight) / 2f);
                canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, paint);
            }
        }
    }

    /**
     * Update the spectrum for the given audio player
     *
     * @param audioPlayer The buffered audio player
     * @param position    Position handed to the generation task
     */
    public void attachAudioPlayer(final BufferAudioPlayerInterface audioPlayer,
                                  final int position) {
        // execute task delayed on main UI thread
        mainHandler.postDelayed(new SpectrumGenerationTask(this, audioPlayer, position), 100);
    }

    /**
     * Package-private and assigned nowhere in this class; updateSpectrum calls shiftSpectrum on
     * it.
     */
    BufferAudioPlayerInterface audioPlayer;
    int computedLatency;

    public void updateSpectrum(int deltaLatency) {
        // Does nothing until spectrumData is set; the shifted result replaces spectrumValues
        // wholesale, using the latency from setComputedLatency plus this call's delta.
        if (null != spectrumData) {
            spectrumValues = audioPlayer.shiftSpectrum(spectrumData, barCount,
                    computedLatency + deltaLatency);
            invalidate();
        }
    }

    /**
     * A single instance, so removeCallbacks in stopAnimation can cancel every pending post of it.
     */
    private final Runnable frameUpdater = new SpectrumRedrawTask(this);

    public void startAnimation() {
        handler.post(frameUpdater);
    }

    public void stopAnimation() {
        handler.removeCallbacks(frameUpdater);
    }

    public void resetToStart() {
        position = 0;
        if (null != seekListener) {
            // -1: change not made by touch
            seekListener.onValuesChanged(0, -1);
        }
        invalidate();
    }

    float maxSeekFraction;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float offsetX = event.getX();
            // Both edges are clamped, so the position stays between 0 and maxSeekFraction.
            if (offsetX < 0) {
                offsetX = 0;
            } else if (offsetX > measuredWidth) {
                offsetX = measuredWidth;
            }
            // Scales the clamped x across the width up to maxSeekFraction: x 50 of width 200 with
            // maxSeekFraction 0.8 gives 0.2, which is reported as 200.
            position = offsetX / measuredWidth * maxSeekFraction;
            if (null != seekListener) {
                // 0: touch started, 1: touch in progress, 2: touch finished
                int fromUser;
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        fromUser = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                        fromUser = 2;
                        break;
                    case MotionEvent.ACTION_DOWN:
                    default:
                        fromUser = 0;
                }
                seekListener.onValuesChanged((int) (position * 1000), fromUser);
            }
            invalidate();
        }
        // Returns true for every event, so the view keeps receiving the whole gesture after
        // ACTION_DOWN.
        return true;
    }

    private static final String EXTRA_CURRENT_POSITION = "AfterRecordSpectrum.EXTRA" +
            ".EXTRA_CURRENT_POSITION";

    public void saveState(final Bundle outState) {
        // Only the playhead position is saved; spectrum values must be built again after a
        // restore.
        outState.putFloat(EXTRA_CURRENT_POSITION, position);
    }

    public void restoreState(final Bundle savedInstanceState) {
        position = savedInstanceState.getFloat(EXTRA_CURRENT_POSITION, 0f);
        invalidate();
    }

    private OnValuesChangedListener seekListener;

    public void setOnSeekOnSpectrumListener(final OnValuesChangedListener listener) {
        this.seekListener = listener;
    }

    public void setComputedLatency(int computedLatency) {
        this.computedLatency = computedLatency;
    }

    /**
     * Unlike resetToStart, this moves the playhead back without notifying the seek listener.
     */
    public void clearPosition() {
        position = 0;
        invalidate();
    }
}

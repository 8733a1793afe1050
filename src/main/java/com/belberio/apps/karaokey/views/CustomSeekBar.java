/*
 * A flat seek bar drawn as a base line, a progress line and a round thumb with a shadow halo that
 * grows while the bar is pressed. In mode 0 the value runs from 0 at the left to 1 at the right;
 * in mode 1 the bar is centred and the value runs from -0.5 to 0.5 around the middle. Touch
 * handling follows a single pointer: pressing sets the value from x and starts the press
 * animation, moving updates the value, and releasing reverses the animation. Each value change and
 * each press toggle is sent to the listener. onMeasure lays out trackRect inside the padding, and
 * each draw places the thumb from the current value.
 */
package com.belberio.apps.karaokey.views;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.belberio.apps.karaokey.Styleable;
import android.os.Parcel;

/**
 * Flat material seek bar with extra thumb over effect when seek is pressed.
 */
public class CustomSeekBar extends View {

    /**
     * Defaults used when no attributes are given or an attribute is absent; the shadow colour
     * always uses its default, since readAttributes does not read it.
     */
    protected static final int DEFAULT_BAR_COLOR = Color.parseColor("#59FFFFFF");
    protected static final int DEFAULT_BAR_OVER_COLOR = Color.parseColor("#ff3a48");
    protected static final int DEFAULT_THUMB_COLOR = Color.parseColor("#ff3a48");
    protected static final int DEFAULT_SHADOW_COLOR = Color.parseColor("#40888888");

    /**
     * 0 gives the left-anchored range; 1 gives the centred range for the value, the thumb and the
     * progress line.
     */
    protected int mode;
    protected int barColor;
    protected int barOverColor;
    protected int thumbColor;
    protected int shadowColor;

    /**
     * Id of the pointer that owns the current drag, or INVALID_POINTER_ID when there is none;
     * other pointers are ignored while one is held.
     */
    protected int activePointerId;

    protected RectF trackRect;
    protected PointF thumbCenter;
    protected float value;
    protected boolean pressed;
    /**
     * Press animation progress from 0 (released) to 1 (pressed), driven by pressAnimator and used
     * to size the shadow.
     */
    protected float pressedState;

    protected float barStrokeWidth;
    protected Paint barPaint;
    protected float barOverStrokeWidth;
    protected Paint barOverPaint;
    protected float thumbRadius;
    protected Paint thumbPaint;
    protected float thumbMinRadius;
    protected float thumbMaxRadius;
    protected Paint shadowPaint;
    protected ObjectAnimator pressAnimator;

    protected CustomSeekBarListener seekBarListener;

    public CustomSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * These setters change the paint but do not invalidate, so the new colour appears on the next
     * draw.
     */
    public void setBarOverColor(final int barOverColor) {
        this.barOverColor = barOverColor;
        barOverPaint.setColor(this.barOverColor);
    }

    public void setBarColor(final int barColor) {
        this.barColor = barColor;
        barPaint.setColor(this.barColor);
    }

    public void setThumbColor(final int thumbColor) {
        this.thumbColor = thumbColor;
        thumbPaint.setColor(this.thumbColor);
    }

    protected void init(Context context, AttributeSet attributeSet) {
        // Attributes are read first because the paints below take their colours from the fields it
        // sets.
        readAttributes(context, attributeSet);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // base bar
        // by default 4dp width color #59FFFFFF
        barStrokeWidth = dpToPx(displayMetrics, 4);
        barOverStrokeWidth = dpToPx(displayMetrics, 4);
        barPaint = new Paint();
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barStrokeWidth);
        // bar change
        // by default 4dp width color #ff3a48
        barOverPaint = new Paint();
        barOverPaint.setColor(barOverColor);
        barOverPaint.setStyle(Paint.Style.STROKE);
        barOverPaint.setStrokeWidth(barOverStrokeWidth);

        // basic thumb
        // radius 6dp, by default color #ff3a48
        thumbRadius = dpToPx(displayMetrics, 6);
        thumbPaint = new Paint();
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);
        // thumb on over state
        // min radius 6dp max radius 16dp color #40888888
        thumbMinRadius = dpToPx(displayMetrics, 6);
        // thumbMinRadius equals thumbRadius, so at rest the shadow lies exactly under the thumb,
        // which is drawn after it and hides it.
        thumbMaxRadius = dpToPx(displayMetrics, 16);
        shadowColor = DEFAULT_SHADOW_COLOR;
        shadowPaint = new Paint();
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);

        trackRect = new RectF(0, 0, 0, 0);
        thumbCenter = new PointF(0, 0);
        value = 0;

        activePointerId = MotionEvent.INVALID_POINTER_ID;

        pressed = false;
        pressedState = 0;

        // Animates the "pressedState" property, which ObjectAnimator reaches through
        // setPressedState; animatePressedState sets the end values before each start.
        pressAnimator = ObjectAnimator.ofFloat(this, "pressedState", 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int left = getPaddingLeft();
        int right = getMeasuredWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();

        // The track is the content area inside the padding: a 200 px wide view with 10 px padding
        // on each side gives left 10, right 190 and width 180.
        trackRect.set(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // update thumb position
        updateThumbPosition();

        // draw base bar
        drawBaseBar(canvas);
        // draw progress
        drawProgress(canvas);
    }

    /**
     * The shadow radius grows linearly with pressedState from thumbMinRadius to thumbMaxRadius, so
     * at 0.5 it is 11 dp; the thumb is drawn last, on top of it.
     */
    private void drawProgress(final Canvas canvas) {
        // In mode 1 the progress line runs from the centre by width * value, to the left when the
        // value is negative: -0.25 on a 180 px track ends 45 px left of centre.
        if (mode == 1) {
            // draw middle bar progress
            canvas.drawLine(trackRect.centerX(), trackRect.centerY(), trackRect
                    .centerX() + (trackRect.width() * value), trackRect.centerY(), barOverPaint);
        } else {
            // draw bar progress
            canvas.drawLine(trackRect.left, trackRect.centerY(), trackRect.left + value * trackRect.width(), trackRect
                    .centerY(), barOverPaint);
        }
        // draw thumb outside shadow
        canvas.drawCircle(thumbCenter.x, thumbCenter.y, (thumbMinRadius + ((thumbMaxRadius -
                thumbMinRadius) * pressedState)), shadowPaint);
        // draw thumb
        canvas.drawCircle(thumbCenter.x, thumbCenter.y, thumbRadius, thumbPaint);
    }

    private void drawBaseBar(final Canvas canvas) {
        canvas.drawLine(trackRect.left, trackRect.centerY(), trackRect
                .right, trackRect.centerY(), barPaint);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action lets secondary fingers' ACTION_POINTER_DOWN and ACTION_POINTER_UP be
        // recognised; the return value tells the framework whether the event was consumed.
        final int action = event.getActionMasked();
        boolean processed = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processed = onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                processed = onPointerMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                processed = onPointerUp(event);
                break;
        }

        return processed;
    }

    protected boolean onPointerMove(MotionEvent event) {
        boolean processed = false;

        int pointerIndex = event.getActionIndex();
        // Only the active pointer moves the value; the index is checked against the pointer count
        // before its id is read.
        if (pointerIndex < event.getPointerCount() && event.getPointerId(pointerIndex) ==
                activePointerId) {
            processed = true;

            updateValueFromEvent(event, pointerIndex);

            // force redraw
            invalidate();
        }

        return processed;
    }

    protected boolean onPointerUp(MotionEvent event) {
        boolean processed = false;

        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // Releasing or cancelling the active pointer frees the bar for the next press and
            // toggles the press animation back.
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            processed = true;

            animatePressedState();
        }

        return processed;
    }

    protected boolean onPointerDown(MotionEvent event) {
        boolean processed = false;

        // A second finger that lands while a drag is active is not processed.
        if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
            int pointerIndex = event.getActionIndex();

            if (pointerIndex < event.getPointerCount()) {
                int pointerId = event.getPointerId(pointerIndex);

                processed = true;
                activePointerId = pointerId;

                updateValueFromEvent(event, pointerIndex);

                // force redraw
                invalidate();

                animatePressedState();
            }
        }

        return processed;
    }

    protected void updateValueFromEvent(final MotionEvent event, final int pointerIndex) {
        float px = event.getX(pointerIndex) - trackRect.left;
        if (mode == 0) {
            // x is taken relative to the track's left edge. In mode 0, px 150 of width 200 gives
            // 0.75. In mode 1 it gives 0.25, and px 20 gives -0.4.
            value = Math.min(1f, Math.max(0f, (px / trackRect.width())));
        } else {
            // Dragging past either end pins the value at -0.5 or 0.5, and the listener receives
            // the clamped value.
            value = Math.min(0.5f, Math.max(-0.5f, (px / trackRect.width()) - 0.5f));
        }

        // notify observer
        if (seekBarListener != null) {
            // Called on every down and every move of the active pointer, even when the clamped
            // value has not changed.
            seekBarListener.onSeekProgress(this, value);
        }
    }

    /**
     * Recomputed from the value on every draw, so setValue and the touch handlers only need to
     * invalidate.
     */
    protected void updateThumbPosition() {
        if (mode == 0) {
            thumbCenter.x = trackRect.left + (trackRect.width() * value);
        } else {
            thumbCenter.x = trackRect.centerX() + (trackRect.width() * value);
        }
        thumbCenter.y = trackRect.centerY();
    }

    protected void animatePressedState() {
        // Cancelling first lets the new run start from the current pressedState, so a quick
        // release in the middle of the animation reverses smoothly instead of jumping.
        pressAnimator.cancel();

        // pressed flips on each call, so calls must come in pairs: onPointerDown and onPointerUp
        // each call this once for the active pointer.
        pressed = !pressed;

        if (pressed) {
            pressAnimator.setFloatValues(pressedState, 1f);
        } else {
            pressAnimator.setFloatValues(pressedState, 0f);
        }

        pressAnimator.start();

        // notify listener
        if (seekBarListener != null) {
            seekBarListener.onSeekToggled(this, pressed);
        }
    }

    /**
     * Public so that ObjectAnimator can find it by the "pressedState" name.
     */
    public void setPressedState(float pressedState) {
        this.pressedState = pressedState;

        // force redraw
        invalidate();
    }

    /**
     * Stored as given, with no clamping to the mode's range and no listener call, unlike touch
     * updates.
     */
    public void setValue(float value) {
        this.value = value;

        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setOnSeekBarListener(CustomSeekBarListener listener) {
        this.seekBarListener = listener;
    }

    public static int dpToPx(DisplayMetrics displayMetrics, float dp) {
        // The result is truncated: at density 2.625, 4 dp is 10.5 px and becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Changes how the value is clamped and drawn; the value itself is kept and nothing is redrawn
     * here.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void resetValue() {
        value = 0;
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CustomSeekBar.SavedState ss = new CustomSeekBar.SavedState(superState);
        // Only the value is saved; the pressed state and the active pointer start fresh after a
        // restore.
        ss.progress = value;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state that this class's onSaveInstanceState did not produce is passed to the
        // superclass unchanged.
        if (!(state instanceof CustomSeekBar.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        CustomSeekBar.SavedState ss = (CustomSeekBar.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        value = ss.progress;

        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            // set default values
            mode = 0;
            barColor = DEFAULT_BAR_COLOR;
            barOverColor = DEFAULT_BAR_OVER_COLOR;
            thumbColor = DEFAULT_THUMB_COLOR;
        } else {
            TypedArray a = context
                    .obtainStyledAttributes(attrs, Styleable.CustomSeekBar, 0, 0);

            try {
                // Attributes are read by index: 0 is the mode, 1 the bar over colour, 2 the bar
                // colour and 3 the thumb colour.
                mode = a.getInt(0, 0);
                barColor = a.getColor(2,
                        DEFAULT_BAR_COLOR);
                barOverColor = a.getColor(1,
                        DEFAULT_BAR_OVER_COLOR);
                thumbColor = a.getColor(3,
                        DEFAULT_THUMB_COLOR);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Save the user progress on state change
     */
    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR =
                new CustomSeekBarSavedStateCreator();

        /**
         * Written after the superclass state and read back in the same order, which the parcel
         * format depends on.
         */
        float progress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            progress = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(progress);
        }

        /**
         * Rebuilds a SavedState from its parcel.
         */
        static final class CustomSeekBarSavedStateCreator implements Parcelable.Creator<SavedState> {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        }
    }
}

/*
 * Fills a white bar from the left edge across a fraction of the view's width given by progress,
 * with no track or background of its own. onMeasure sizes bounds to the view, and setProgress
 * stores the fraction and redraws.
 */
package com.belberio.apps.karaokey.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FlatProgressBar extends View {

    private Paint paint;
    private Rect bounds;

    private float progress;

    public FlatProgressBar(Context context) {
        super(context);

        initPaint();
    }

    public FlatProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public FlatProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    @TargetApi(21)
    public FlatProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        bounds = new Rect();

        // In the layout editor the bar shows 73% filled so the preview has something visible.
        if (isInEditMode()) {
            progress = 0.73f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getMeasuredWidth();
        bounds.bottom = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The filled width is progress * width: 0.5 in a 300 px view fills x 0 to 150.
        canvas.drawRect(bounds.left, bounds.top, progress * bounds.right,
                bounds.bottom, paint);
    }

    public void setProgress(float progress) {
        // Values outside 0 to 1 throw and leave the previous progress unchanged; progress starts
        // at 0, so nothing is drawn until it is set.
        if (progress < 0 || progress > 1) {
            throw new IllegalArgumentException("Progress should be in range [0;1]. Found " +
                progress);
        }

        this.progress = progress;
        invalidate();
    }
}

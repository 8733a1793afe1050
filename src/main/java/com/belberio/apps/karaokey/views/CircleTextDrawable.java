/*
 * Draws a filled black circle sized to the shorter side of its bounds, with white text centered
 * inside it. Both a bounds change and setText call fitTextSize, which grows the text size until
 * the diagonal of the text's box reaches half the circle's width.
 */
package com.belberio.apps.karaokey.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CircleTextDrawable extends Drawable {

    private Paint circlePaint;
    private Paint textPaint;

    private String text;

    private Rect circleBounds;
    private Rect textBounds;

    private final int size;

    public CircleTextDrawable(int size) {
        this.size = size;
        circleBounds = new Rect();
        textBounds = new Rect();

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xff000000);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);

        text = "";
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(circleBounds.exactCenterX(), circleBounds.exactCenterY(), circleBounds.width() / 2f, circlePaint);
        // Subtracting the text box's center Y moves the baseline so the box sits centered on the
        // circle. Text bounds are measured from the baseline, so their top is negative.
        canvas.drawText(text, circleBounds.exactCenterX(), circleBounds.exactCenterY() - textBounds.exactCenterY(), textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the circle takes the filter; the text keeps its own paint color.
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        final int minSize = Math.min(bounds.width(), bounds.height());
        // The circle is anchored at (0, 0), not at the bounds' left and top. For example, bounds
        // of 120 x 80 give an 80 x 80 circle.
        circleBounds.set(0, 0, minSize, minSize);
        fitTextSize();
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    public void setText(String text) {
        if (text == null) {
            this.text = "";
        } else {
            this.text = text;
        }

        fitTextSize();
    }

    private void fitTextSize() {
        // Starting at 0.5 makes the first pass test 1.0, and each step adds 0.5. For example, a
        // 100 px circle stops at the first size whose text box diagonal is at least 50 px.
        textPaint.setTextSize(0.5f);

        do {
            textPaint.setTextSize(textPaint.getTextSize() + /* precision size */ 0.5f);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
        } while (Math.sqrt(Math.pow(textBounds.width(), 2) + Math.pow(textBounds.height(), 2))
                < circleBounds.width() * 0.5f);
    }

}

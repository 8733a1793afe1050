/*
 * Fills a dome-topped shape, the upper half of an oval sitting on a rectangle, in one anti-aliased
 * fill. Only setBounds builds the path that draw paints, so bounds must be set before the first
 * draw.
 */
package com.belberio.apps.karaokey.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.belberio.apps.karaokey.v2.util.Preconditions;

public class ArcTopBackgroundDrawable extends Drawable {
    private final Paint paint;
    private Path        path;

    public ArcTopBackgroundDrawable(Context context, int color) {
        Preconditions.checkNotNull(context);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        path = new Path();
        path.moveTo(right + 100, top + 300);
        // The oval reaches 100 px past each side and is 300 px tall, so its widest row is top +
        // 150. Sweeping -180 degrees from angle 0 traces its upper half, and forceMoveTo starts a
        // new contour at the arc's own start point.
        path.arcTo(new RectF(left - 100, top, right + 100, top + 300), 0, -180, true);

        // The rectangle begins on that same top + 150 row, so arc and rectangle meet edge to edge.
        path.moveTo(left, top + 150);
        path.lineTo(left, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right, top + 150);
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

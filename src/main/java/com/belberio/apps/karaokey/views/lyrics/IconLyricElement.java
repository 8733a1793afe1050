package com.belberio.apps.karaokey.views.lyrics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A progress line that starts a run of the current singer's lines: a solo or duet icon is drawn
 * before the text, red while the line is sung and white otherwise.
 */
class IconLyricElement extends ProgressLyricElement {

    private final Bitmap whiteIcon;
    private final Bitmap redIcon;

    IconLyricElement(LyricLine line, Paint activePaint,
                     Paint highlightPaint, float centerX, float lineHeight,
                     float progressOffset, int progressColor, Bitmap whiteIcon, Bitmap redIcon) {
        super(line, activePaint, highlightPaint, centerX, lineHeight, progressOffset, progressColor);
        this.whiteIcon = whiteIcon;
        this.redIcon = redIcon;
    }

    @Override
    public void draw(Canvas canvas, long progress, float top, float bottom, float centerX) {
        super.draw(canvas, progress, top, bottom, centerX);

        boolean singing = progress >= getStartTime() && progress < getEndTime();
        Bitmap icon = singing ? redIcon : whiteIcon;
        if (icon != null) {
            float textWidth = activePaint.measureText(line.getText());
            float iconLeft = centerX - textWidth / 2f - progressOffset - icon.getWidth();
            float iconTop = top + (bottom - top - icon.getHeight()) / 2f;
            canvas.drawBitmap(icon, iconLeft, iconTop, null);
        }
    }
}

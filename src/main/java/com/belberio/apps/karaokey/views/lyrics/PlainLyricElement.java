package com.belberio.apps.karaokey.views.lyrics;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A line sung by someone else: plain text, drawn with the future paint until the line starts and
 * with the past paint from then on.
 */
class PlainLyricElement implements LyricElement {

    final LyricLine line;
    private final Paint pastPaint;
    private final Paint futurePaint;

    PlainLyricElement(LyricLine line, Paint pastPaint, Paint futurePaint) {
        this.line = line;
        this.pastPaint = pastPaint;
        this.futurePaint = futurePaint;
    }

    @Override
    public long getStartTime() {
        return line.getStartTime();
    }

    @Override
    public long getEndTime() {
        return line.getEndTime();
    }

    @Override
    public void draw(Canvas canvas, long progress, float top, float bottom, float centerX) {
        Paint paint = progress < line.getStartTime() ? futurePaint : pastPaint;
        canvas.drawText(line.getText(), centerX, bottom - paint.descent(), paint);
    }
}

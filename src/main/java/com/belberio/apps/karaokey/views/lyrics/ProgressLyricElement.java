package com.belberio.apps.karaokey.views.lyrics;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/**
 * A line for the current singer: the text is drawn with the active paint and the part already sung
 * (syllable by syllable, following their times) is drawn over it with the highlight paint. While
 * the line is sung a progress bar runs under it.
 */
class ProgressLyricElement implements LyricElement {

    final LyricLine line;
    final Paint activePaint;
    final Paint highlightPaint;
    final float lineHeight;
    final float progressOffset;
    private final Paint progressPaint;

    ProgressLyricElement(LyricLine line, Paint activePaint, Paint highlightPaint, float centerX,
                         float lineHeight, float progressOffset, int progressColor) {
        this.line = line;
        this.activePaint = activePaint;
        this.highlightPaint = highlightPaint;
        this.lineHeight = lineHeight;
        this.progressOffset = progressOffset;

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(Math.max(1f, lineHeight / 10f));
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
        String text = line.getText();
        float textWidth = activePaint.measureText(text);
        float left = centerX - textWidth / 2f;
        float baseline = bottom - activePaint.descent();

        canvas.drawText(text, centerX, baseline, activePaint);

        float sungWidth = measureSung(progress);
        if (sungWidth > 0f) {
            canvas.save();
            canvas.clipRect(left, top, left + sungWidth, bottom + activePaint.descent());
            canvas.drawText(text, centerX, baseline, highlightPaint);
            canvas.restore();
        }

        long start = line.getStartTime();
        long end = line.getEndTime();
        if (progress >= start && progress < end && end > start) {
            float fraction = (progress - start) / (float) (end - start);
            float y = bottom + progressOffset / 4f;
            canvas.drawLine(left, y, left + textWidth * fraction, y, progressPaint);
        }
    }

    /**
     * Width of the text sung at the given progress: whole syllables that ended, and the elapsed
     * share of the syllable being sung.
     */
    private float measureSung(long progress) {
        List<Syllable> syllables = line.getSyllables();
        StringBuilder sung = new StringBuilder();
        for (int i = 0, count = syllables.size(); i < count; ++i) {
            Syllable syllable = syllables.get(i);
            if (progress < syllable.getStartTime()) {
                break;
            }
            if (progress < syllable.getEndTime()) {
                float before = activePaint.measureText(sung.toString());
                float share = (progress - syllable.getStartTime())
                        / (float) (syllable.getEndTime() - syllable.getStartTime());
                return before + activePaint.measureText(syllable.getText()) * share;
            }
            sung.append(syllable.getText());
            if (syllable.isEndOfWord()) {
                sung.append(' ');
            }
        }
        return activePaint.measureText(sung.toString());
    }
}

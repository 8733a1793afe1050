package com.belberio.apps.karaokey.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

/**
 * A RoundedImageView that draws a foreground drawable (a play/pause overlay, a tint) over its
 * image, on every API level, the way ForegroundImageView does.
 */
public class ForegroundRoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    private Drawable foreground;

    public ForegroundRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the drawable drawn over the image; null removes it.
     */
    @Override
    public void setForeground(Drawable drawable) {
        foreground = ForegroundImageView.swapForeground(this, foreground, drawable);
    }

    /**
     * Sets the foreground from a drawable or colour resource.
     */
    public void setForegroundResource(int resId) {
        setForeground(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == foreground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        ForegroundImageView.updateForegroundState(this, foreground);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ForegroundImageView.drawForeground(this, foreground, canvas);
    }
}

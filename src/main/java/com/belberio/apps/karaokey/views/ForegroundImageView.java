package com.belberio.apps.karaokey.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws a foreground drawable (a play/pause overlay, a tint) over its image, on
 * every API level. ForegroundRoundedImageView draws its foreground through the same helpers.
 */
public class ForegroundImageView extends ImageView {

    private Drawable foreground;

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the drawable drawn over the image; null removes it.
     */
    @Override
    public void setForeground(Drawable drawable) {
        foreground = swapForeground(this, foreground, drawable);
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
        updateForegroundState(this, foreground);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawForeground(this, foreground, canvas);
    }

    /**
     * Unhooks the old foreground from the view and hooks the new one to it.
     *
     * @return the foreground the view keeps from now on
     */
    static Drawable swapForeground(ImageView view, Drawable old, Drawable drawable) {
        if (old == drawable) {
            return old;
        }
        if (old != null) {
            old.setCallback(null);
            view.unscheduleDrawable(old);
        }
        if (drawable != null) {
            drawable.setCallback(view);
            updateForegroundState(view, drawable);
        }
        view.requestLayout();
        view.invalidate();
        return drawable;
    }

    static void updateForegroundState(ImageView view, Drawable foreground) {
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(view.getDrawableState());
        }
    }

    static void drawForeground(ImageView view, Drawable foreground, Canvas canvas) {
        if (foreground != null) {
            foreground.setBounds(0, 0, view.getWidth(), view.getHeight());
            foreground.draw(canvas);
        }
    }
}

/*
 * Draws one dot per page of the attached ViewPager's adapter, with the selected page's dot in
 * opaque white and the others faded. It registers itself as the pager's page listener and redraws
 * when a page is selected. The page count is read from the adapter again on every measure and
 * draw.
 */
package com.belberio.apps.karaokey.views.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels: at density 2 a dot has an 8 px radius, and dots sit 32 px
        // apart because the spacing is four radii.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.WHITE);
        // White at alpha 0x66, about 40% opacity, is used for the unselected dots.
        pagePaint.setColor(0x66FFFFFF);
    }

    /**
     * Follows the pages of the given pager from now on.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops its page changes from moving this indicator's
        // dot.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no pager or adapter, room for one dot is still reserved. For example, 3 pages with
        // an 8 px radius and no padding give a width of 96 and a height of 17.
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(1, getCount()) * radius * 4);
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 4;
        // Centres the row in the full width: for width 96, 3 pages and spacing 32, left is 16 and
        // the dots sit at 16, 48 and 80.
        float left = (getWidth() - count * spacing) / 2f + spacing / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

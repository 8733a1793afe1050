/*
 * Blocks swipe paging until it is enabled: while the flag is off, both touch handlers return
 * false, so neither swipes nor intercepted child touches ever turn the page.
 */
package com.belberio.apps.karaokey.views.afterrecord;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores swipes until setPagingEnabled(true) is called.
     */
    private boolean pagingEnabled = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled){
        pagingEnabled = enabled;
    }

}

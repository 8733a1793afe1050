package com.belberio.apps.karaokey.views.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps the window insets until a child exists and then applies them, so children added later are
 * still fitted.
 */
public class FitsSystemWindowsFrameLayout extends FrameLayout {



    private Rect insets = new Rect();

    private Rect childInsets = new Rect();



    public FitsSystemWindowsFrameLayout(Context context) {

        super(context);

    }



    public FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs) {

        super(context, attrs);

    }



    public FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

    }



    /***

     * This method modifies the window's contentInsets to by-pass fitsSystemWindow attribute

     * until a child is added.

     **/

    @Override

    protected boolean fitSystemWindows(Rect insets) {

        // Keep a copy, so insets received before any child can be replayed in addView.
        this.insets.set(insets);

        super.fitSystemWindows(insets);

        // Returning false leaves the insets unconsumed, so they keep propagating to other views.
        return false;

    }



    /**

     * We override addView, so we can intercept the insets from the activity once

     * a child is added.

     *

     * At that point, We need to consume any insets that has been previously dispatched to the view.

     */

    @SuppressWarnings("deprecation")

    @Override

    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        super.addView(child, index, params);



        // Replay on a copy so the stored insets stay intact for the next added child.
        childInsets.set(insets);

        super.fitSystemWindows(childInsets);

    }

}

package com.belberio.apps.karaokey.views.common;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Runnable that fades in the list then scrolls to a position.
 * <br>
 * This runnable is intended to be posted on a recycler view to be executed <strong>after</strong>
 * a notification on recycler view adapter. This is useful to add a fade in animation.
 * <br>
 * Example of use:
 * <ol>
 * <li> Notify insert in adapter
 * <li> Post this runnable on your recycler view
 * </ol>
 */
class FadeInScrollRunnable implements Runnable {

    final DynamicList list;
    final int position;

    FadeInScrollRunnable(DynamicList list, int position) {
        this.list = list;
        this.position = position;
    }

    /**
     * Fades from transparent to opaque over 300 ms after a 5 ms delay. Fill-after keeps the list
     * opaque when the animation ends.
     */
    @Override
    public void run() {
        // First animate the view
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setInterpolator(new AccelerateInterpolator());
        alphaAnim.setDuration(300);
        alphaAnim.setStartOffset(5);
        alphaAnim.setFillAfter(true);

        list.startAnimation(alphaAnim);

        // Then we check if we need to scroll to position
        // We check first visible item only to avoid useless scroll to position if it's visible
        boolean needScroll = list.getFirstVisibleItemPosition() > position;
        // Scrolling happens only when the target position is above the first visible item.
        if (needScroll) {
            list.smoothScrollToPosition(position);
            // force scroll to top
            list.scrollToPosition(0);
        }
    }


}

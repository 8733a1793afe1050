/*
 * Pins the card's check icon to the top-right corner of the profile picture on the first pre-draw,
 * once positions are laid out, then unregisters itself so it runs only once.
 */
package com.belberio.apps.karaokey.views.card;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Aligns the indicator icon with the top right corner of the profile picture before the first draw.
 */
class UserCardPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final UserCardView cardView;
    final View view;

    UserCardPreDrawListener(UserCardView cardView, View v) {
        this.cardView = cardView;
        view = v;
    }

    @Override
    public boolean onPreDraw() {
        cardView.pictureView.getViewTreeObserver().removeOnPreDrawListener(this);

        // For a card 300 pixels wide whose picture ends at x 260 and starts at y 12, the icon gets
        // right margin 40 and top margin 12.
        int rightOffset = view.getWidth() - cardView.pictureView.getRight();
        int topOffset = cardView.pictureView.getTop();

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                cardView.checkIcon.getLayoutParams();
        lp.setMargins(0, topOffset, rightOffset, 0);
        cardView.checkIcon.setLayoutParams(lp);
        return true;
    }

}

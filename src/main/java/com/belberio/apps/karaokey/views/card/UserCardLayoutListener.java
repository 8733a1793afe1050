package com.belberio.apps.karaokey.views.card;

import android.view.ViewTreeObserver;

/**
 * Listens to layout events to tell the {@link UserCardView} when it can load the picture.
 */
class UserCardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserCardView cardView;

    UserCardLayoutListener(UserCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onGlobalLayout() {
        // Unregister first so the picture is loaded once, not on every later layout pass.
        cardView.pictureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        cardView.loadProfilePicture();
    }
}

/*
 * Holds a UserActivityCard and gives it the card listener, which may be null, once at creation so
 * later binds do not set it again.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.support.annotation.Nullable;

/**
 * View holder for the UserActivityCard
 */
public class ActivityCardViewHolder extends BaseViewHolder {

    final UserActivityCard cardView;

    public ActivityCardViewHolder(UserActivityCard itemView, @Nullable ActivityCardListener coverListener) {
        super(itemView);
        cardView = itemView;
        cardView.setOnUserActivityClickListener(coverListener);
    }
}

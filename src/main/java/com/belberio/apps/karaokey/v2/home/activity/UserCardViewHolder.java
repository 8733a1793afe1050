/*
 * Holds a UserCardView so the adapter can bind it without casting the item view.
 */
package com.belberio.apps.karaokey.v2.home.activity;

/**
 * View holder for the UserCardView
 */
public class UserCardViewHolder extends BaseViewHolder {

    final UserCardView userCardView;

    public UserCardViewHolder(UserCardView userCardView) {
        super(userCardView);

        this.userCardView = userCardView;
    }
}

/*
 * Wraps a UserCardView as a grid row and wires its user clicks to the given listener once, when
 * the holder is built.
 */
package com.belberio.apps.karaokey.adapters;

import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.card.UserCardView;

public class KaraokeViewHolder extends BaseViewHolder2{

    final UserCardView card;

    public KaraokeViewHolder(UserCardView card, OnItemActionListener userClickListener) {
        super(card);
        this.card = card;
        this.card.setOnUserClickListener(userClickListener);
    }
}

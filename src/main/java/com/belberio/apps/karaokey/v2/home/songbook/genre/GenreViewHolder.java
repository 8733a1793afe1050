/*
 * RecyclerView holder that keeps a reference to its GenreCardView and attaches the adapter's click
 * listener to the card when it is created.
 */
package com.belberio.apps.karaokey.v2.home.songbook.genre;

import android.support.v7.widget.RecyclerView;

/**
 * <p>
 * Holder for {@link GenreCardView}.
 * </p>
 */
public class GenreViewHolder extends RecyclerView.ViewHolder {
    final GenreCardView card;

    public GenreViewHolder(GenreCardView view, OnGenreClickListener listener) {
        super(view);

        card = view;
        // Set once here, so every bind reuses the same listener on the card.
        card.setListener(listener);
    }
}

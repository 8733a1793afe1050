package com.belberio.apps.karaokey.v2.home.songbook.genre;

/**
 * <p>
 * Listen user actions on genre.
 * </p>
 */
public interface OnGenreClickListener {
    /**
     * <p>
     * User select a genre.
     * </p>
     *
     * @param genre selected genre
     */
    void onGenreSelected(Genre genre);
}

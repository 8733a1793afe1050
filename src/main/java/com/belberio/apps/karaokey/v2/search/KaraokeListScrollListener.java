/*
 * Hides the soft keyboard whenever the karaoke result list scrolls vertically, by calling the list
 * view's host BooleanListener with false.
 */
package com.belberio.apps.karaokey.v2.search;

import android.support.v7.widget.RecyclerView;

/* Package */ class KaraokeListScrollListener extends RecyclerView.OnScrollListener {

    final SearchKaraokeListView view;

    KaraokeListScrollListener(SearchKaraokeListView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Purely horizontal scroll events (dy of 0) leave the keyboard alone.
        if (dy != 0) {
            view.host.onResult(false);
        }
    }
}

/*
 * Reports every vertical scroll of the user search list to the panel's host by calling
 * onResult(false); scrolls with only horizontal movement are ignored.
 */
package com.belberio.apps.karaokey.v2.search;

import android.support.v7.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {
    final SearchUserPanel panel;

    ScrollListener(SearchUserPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // notify the host when the list scrolls vertically
        if (dy != 0) {
            panel.host.onResult(false);
        }

    }
}

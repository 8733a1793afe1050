/*
 * Adds a quarter-space margin to the left and right of every proposal list item, with no vertical
 * gap.
 */
package com.belberio.apps.karaokey.v2.proposal;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belberio.apps.yousing.R;

class ProposalItemDecoration extends RecyclerView.ItemDecoration {

    final ProposalListView listView;

    ProposalItemDecoration(ProposalListView listView) {
        this.listView = listView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Read from the list view's resources on each call, so it follows the current
        // configuration.
        int marginSize = listView
                .getResources().getDimensionPixelOffset(R.dimen.default_space_quart);
        outRect.set(marginSize, 0, marginSize, 0);
    }
}

/*
 * Adds equal left and right spacing to every invitation row, with no vertical spacing.
 */
package com.belberio.apps.karaokey.v2.invitation;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belberio.apps.yousing.R;

/**
 * {@link RecyclerView.ItemDecoration} to space invitation items
 */
class ListSpacingDecoration extends RecyclerView.ItemDecoration {
    final InvitationListView listView;

    ListSpacingDecoration(InvitationListView listView) {this.listView = listView;}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Read from resources on each call; example: a 4 px dimension gives a 4 px gap on each
        // side of every row.
        int space = listView.getResources().getDimensionPixelOffset(R.dimen.default_space_quart);

        outRect.set(space, 0, space, 0);
    }
}

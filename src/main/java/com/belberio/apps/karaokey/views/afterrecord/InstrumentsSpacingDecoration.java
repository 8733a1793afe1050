/*
 * Puts horizontal gaps around the items of the instruments list, sized by the owning view's
 * spacing field.
 */
package com.belberio.apps.karaokey.views.afterrecord;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class InstrumentsSpacingDecoration extends RecyclerView.ItemDecoration {
    final InstrumentsView instrumentsView;

    InstrumentsSpacingDecoration(InstrumentsView instrumentsView) {
        this.instrumentsView = instrumentsView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int index = parent.getChildAdapterPosition(view);
        // Only position 0 also gets a left gap. With spacing 16 the row reads 16, item, 16, item,
        // 16, so the gaps between neighbours are never doubled.
        if(index == 0) {
            outRect.set(instrumentsView.spacing, 0, instrumentsView.spacing, 0);
        } else {
            outRect.set(0, 0, instrumentsView.spacing, 0);
        }
    }
}

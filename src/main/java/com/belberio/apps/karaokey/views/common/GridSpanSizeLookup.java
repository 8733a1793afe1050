package com.belberio.apps.karaokey.views.common;

import android.support.v7.widget.GridLayoutManager;

/**
 * {@link GridLayoutManager} span size lookup that detects header items and gives them
 * the span count of the layout manager.
 * <br>
 * This span size lookup gives a span count of 1 <strong>except</strong> for position
 * <strong>0</strong> if the list has {@link DynamicList#hasHeader header}, and for any position
 * the adapter marks as a header, which return the span count of the layout manager.
 * <br>
 * Also for {@link DynamicList#hasTwoHeaders list with two headers}, position
 * <strong>1</strong> returns span count of the layout manager
 */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final DynamicList list;
    final GridLayoutManager layoutManager;

    GridSpanSizeLookup(DynamicList list, GridLayoutManager layoutManager) {
        super();

        this.list = list;
        this.layoutManager = layoutManager;
    }


    /**
     * Full-width items take every span, so with 3 spans a header takes 3 and every other item
     * takes 1.
     */
    @Override
    public int getSpanSize(int position) {
        int spanCount = 1;

        // Position 1 is full width only when the list has two headers.
        if (position == 1 && list.hasTwoHeaders) {
            // The second header takes the full width
            spanCount = layoutManager.getSpanCount();
        } else if (position == 0 && list.hasHeader ||
                (
                        list.adapter != null
                                && list.adapter.isLoadMorePosition(position)
                )
                ) {
            // Because && binds before ||, the adapter's load-more check applies even when hasHeader
            // is false.
            spanCount = layoutManager.getSpanCount();
        }

        return spanCount;
    }

}

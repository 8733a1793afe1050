package com.belberio.apps.karaokey.views.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Listener that check if the {@link DynamicList} is at the end of the list and warn
 * the list's listeners with method {@link LoadMoreListener#onLoadMore(DynamicList)} if so.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final DynamicList list;
    private int[] lastSpanPositions;

    LoadMoreScrollListener(DynamicList list) {
        super();

        this.list = list;
    }


    /**
     * Fires only when scrolling down (dy > 0), no bottom load is running, and the last visible
     * position reaches itemCount - 1. With 20 items, position 19 triggers it.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Prevent calls if no listener
        if (list.listeners.isEmpty()) return;

        // First get the last visible item position
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        // Layout managers other than linear or staggered leave lastPosition at 0.
        int itemCount = layoutManager.getItemCount();
        int lastPosition = 0;

        if (layoutManager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager)
                    layoutManager;

            // First we prepare the buffer with correct size
            prepareSpanBuffer(staggeredLayoutManager);

            // A staggered grid gives one position per span. The largest one is the last visible
            // item.
            staggeredLayoutManager.findLastVisibleItemPositions(lastSpanPositions);

            if (lastSpanPositions.length > 0) {
                for (int position : lastSpanPositions) {
                    lastPosition = Math.max(lastPosition, position);
                }
            }
        }

        // Finally we check if user is on last item and warn listeners if so
        if (!list.isLoadingBottomList() && lastPosition >= itemCount - 1 && dy > 0) {
            // Prevent new calls until loading is set to false
            list.setIsLoadingBottomList(true);

            // The loading flag is set before the listeners run, so further scroll events don't
            // notify them again until it is cleared.
            for (LoadMoreListener listener : list.listeners) {
                listener.onLoadMore(list);
            }
        }
    }


    // Internal
    // ==================================================
    //
    // For performance:
    // > Recycle spans buffer

    private void prepareSpanBuffer(StaggeredGridLayoutManager layoutManager) {
        int spanCount = layoutManager.getSpanCount();

        // The buffer is reused across scroll events and is only reallocated when the span count
        // changes.
        if (lastSpanPositions == null || lastSpanPositions.length != spanCount) {
            lastSpanPositions = new int[spanCount];
        }
    }

}

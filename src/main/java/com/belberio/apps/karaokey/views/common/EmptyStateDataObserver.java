/*
 * Keeps a DynamicList's empty state in step with its adapter. Each adapter notification overridden
 * here, whether a full change or a range insert, remove or change, calls the list's
 * updateEmptyState, whatever the positions or payload.
 */
package com.belberio.apps.karaokey.views.common;

import android.support.v7.widget.RecyclerView;

/**
 * Data adapter observer that change list empty state when data set change.
 */
class EmptyStateDataObserver extends RecyclerView.AdapterDataObserver {

    /**
     * The list whose empty state is refreshed; it is set once at construction.
     */
    final DynamicList list;

    EmptyStateDataObserver(DynamicList list) {
        super();

        this.list = list;
    }

    @Override
    public void onChanged() {
        list.updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        list.updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        list.updateEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        list.updateEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        list.updateEmptyState();
    }

}

/*
 * Relays each change callback of the wrapped adapter to the LoadMoreAdapter that registered it, so
 * the outer list refreshes along with it. Positions pass through unchanged, which holds because
 * the progress row sits after all wrapped items.
 */
package com.belberio.apps.karaokey.adapters;

import android.support.v7.widget.RecyclerView;

class LoadMoreObserver extends RecyclerView.AdapterDataObserver {

    final LoadMoreAdapter adapter;

    LoadMoreObserver(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Moves are reported as a full data change rather than as a ranged move.
        adapter.notifyDataSetChanged();
    }
}

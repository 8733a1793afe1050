/*
 * Wraps another RecyclerView adapter and adds one extra row after its items that shows a progress
 * bar while more data loads. Item count, view types, holder creation and binding go to the wrapped
 * adapter except at the last position when load-more is enabled. A LoadMoreObserver registered in
 * the constructor relays the wrapped adapter's change events to this adapter. Callers switch the
 * extra row on or off with setLoadMoreEnabled and show its spinner with setLoading, and each call
 * refreshes the whole list.
 */
package com.belberio.apps.karaokey.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    /**
     * Whether the progress row's spinner is visible; it is only read when that row binds.
     */
    private boolean loading;
    private boolean loadMoreEnabled;

    public LoadMoreAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter) {
        Preconditions.checkNotNull(wrappedAdapter);
        loadMoreEnabled = true;
        this.wrappedAdapter = wrappedAdapter;
        wrappedAdapter.registerAdapterDataObserver(new LoadMoreObserver(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type -1 is the trailing progress row
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_progress_for_next_item, parent, false);
            viewHolder = new ProgressViewHolder(this, view);
        } else {
            viewHolder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When idle the bar is made INVISIBLE, not GONE, so it still takes up its space in the
        // row.
        if (isLoadMorePosition(position)) {
            ((ProgressViewHolder) holder).progressBar
                    .setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        } else {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        int count = wrappedAdapter.getItemCount();
        // Example: with 3 wrapped items and load-more on, this returns 4 and position 3 is the
        // progress row; with load-more off it returns 3 and there is no extra row.
        return (loadMoreEnabled) ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMorePosition(position) ? -1 : wrappedAdapter.getItemViewType(position);
    }

    public boolean isLoadMorePosition(int position) {
        // The progress row is always the last position, so wrapped positions match outer positions
        // one to one.
        return (position == (getItemCount() - 1)) && loadMoreEnabled;
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // A full refresh is what makes the bound progress row pick up the new flag.
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        notifyDataSetChanged();
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }
}

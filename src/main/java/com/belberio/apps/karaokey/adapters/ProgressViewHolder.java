/*
 * Holder for LoadMoreAdapter's trailing row. It keeps the row's progress bar, and LoadMoreAdapter
 * sets that bar's visibility on bind from its loading flag.
 */
package com.belberio.apps.karaokey.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.belberio.apps.yousing.R;

class ProgressViewHolder extends RecyclerView.ViewHolder {
    final LoadMoreAdapter adapter;
    ProgressBar progressBar;

    public ProgressViewHolder(LoadMoreAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        progressBar = (ProgressBar) itemView.findViewById(R.id.row_progress_for_next_item_loader);
    }
}

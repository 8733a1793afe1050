/*
 * Row of the stored search list. It remembers the Search it shows and, when the row is tapped,
 * passes that Search and the clicked view to the listener.
 */
package com.belberio.apps.karaokey.v2.search;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.Search;
import com.belberio.apps.yousing.R;

public class SearchDropDownViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final SearchItemClickListener listener;

    final ImageView icon;
    final TextView searchText;

    private Search search;

    public SearchDropDownViewHolder(View itemView, SearchItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        // The click listener is set on the inner row view, not on the item root.
        itemView.findViewById(R.id.row_search_drop_down).setOnClickListener(this);
        icon = (ImageView) itemView.findViewById(R.id.row_search_drop_down_icon);
        // The icon is tinted grey once at creation and keeps that tint when the holder is reused.
        icon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        searchText = (TextView) itemView.findViewById(R.id.row_search_drop_down_search);
    }

    /**
     * The adapter calls this on each bind, so a reused holder reports its newest Search.
     */
    public void bind(Search search) {
        this.search = search;
    }

    @Override public void onClick(View view) {
        listener.onSearchItemClick(search, view);
    }
}

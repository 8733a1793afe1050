/*
 * RecyclerView adapter for the stored searches shown under the empty search field. It holds its
 * own list of searches, inflates one row layout for every position and binds each row to its
 * Search, so a tap reaches the listener given at construction. updateSearches replaces the whole
 * content and redraws every row.
 */
package com.belberio.apps.karaokey.v2.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.models.Search;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchDropDownAdapter extends RecyclerView.Adapter {

    protected Context context;


    private SearchItemClickListener listener;
    private List<Search> searches;

    public SearchDropDownAdapter(Context context, SearchItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        searches = new ArrayList<>();
    }

    /**
     * Each holder gets the shared listener. The row is inflated without attaching it, because
     * RecyclerView adds the row itself.
     */
    public SearchDropDownViewHolder createHolder(ViewGroup parent,
                                                                   int viewType) {
        return new SearchDropDownViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_search_drop_down, parent, false),
                listener);
    }

    public void bindHolder(SearchDropDownViewHolder holder, int position) {
        Search search = searches.get(position);
        holder.bind(search);
        // History entries show the icon; other entries hide it but keep its space.
        holder.icon.setVisibility(search.isHistory() ? View.VISIBLE : View.INVISIBLE);

        holder.searchText.setText(search.getSearch());
    }

     @Override
     public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return createHolder(parent, viewType);
     }

     @Override
     public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // The cast holds because onCreateViewHolder creates only this holder type.
         bindHolder((SearchDropDownViewHolder) holder, position);
     }

     @Override
     public int getItemViewType(int position) {
         // There is one row type for every position.
         return 0;
     }

     @Override
     public int getItemCount() {
         return searches.size();
     }

     /**
      * Copies into the adapter's own list, so later changes to the caller's collection do not show
      * until the next update.
      */
     public void updateSearches(Collection<Search> searches) {
        this.searches.clear();
        this.searches.addAll(searches);
        notifyDataSetChanged();
     }
}
